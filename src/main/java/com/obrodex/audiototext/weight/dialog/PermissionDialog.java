/*
 * A dialog that explains which permissions are still needed and reports the user's choice through
 * PermissionListener. Callers configure it through setPermissions, setPageType, setListener,
 * setMessage and setButtonsHidden, then call show. setPermissions is required, because show throws
 * on a null array. The view binding exists only after onCreate, which the first super.show() runs.
 * Setters called earlier just store their values, and show applies them: it wires both buttons,
 * hides or shows each permission row according to whether the app already holds that permission,
 * and sets the detail text by page type. Each button notifies the listener, if one is set, and
 * then dismisses the dialog.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obrodex.audiototext.binding.PermissionDescriptBinding;
import com.obrodex.audiototext.runc.permission.PermissionUtil;
import com.obrodex.audiototext.ui.main.fragment.UserMenuType;
import com.lordatia.audiototext.R;

import java.util.Objects;

public class PermissionDialog extends Dialog {
    private PermissionListener listener;
    private PermissionDescriptBinding binding;

    /**
     * Hides only the left (cancel) button. The confirm button always stays visible.
     */
    private boolean buttonsHidden = false;

    /**
     * An empty message leaves the confirm button's label from the layout unchanged.
     */
    private String message = "";
    private String[] permissions = null;
    /**
     * Default selects the storage detail text. Any other type selects the edit-user-image text.
     */
    private UserMenuType pageType = UserMenuType.Default;

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public interface PermissionListener {
        void onConfirm();
        void onCancel();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.dialog_style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        binding = PermissionDescriptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }



    private void updateDetailText() {
            if (pageType == UserMenuType.Default) {
                binding.tvStoragePermissionHint.setText(R.string.storage_permission_detail);
            } else {
                binding.tvStoragePermissionHint.setText(R.string.storage_permission_edit_user_image);
            }
    }

    public void setPageType(UserMenuType pageType) {
        this.pageType = pageType;
    }

    @Override
    public void show() {
        super.show();
        // This check runs after super.show(), so the dialog is already showing when a null array
        // makes it throw.
        Objects.requireNonNull(permissions, "权限列表不能为空,请设置需要设置的劝你西安");
        binding.btnRight.setOnClickListener(v -> onConfirmClick(v));
        binding.btnLeft.setOnClickListener(v -> onCancelClick(v));
        // These calls run in show because values set before the first show could not reach the
        // views yet.
        applyPermissionState();
        setButtonsHidden(buttonsHidden);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Before the first show the binding is null, so only the flag is stored, and show applies it
     * later.
     */
    public PermissionDialog setButtonsHidden(boolean buttonsHidden) {
        this.buttonsHidden = buttonsHidden;
        if (buttonsHidden) {
            if (binding != null) {
                binding.btnLeft.setVisibility(View.GONE);
            }
        }else {
            if (binding != null) {
                binding.btnLeft.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * Both storage permissions control the same savePerLayout row, so when both are in the array
     * the later one decides. For example, with [WRITE, READ] where only READ is granted, WRITE
     * makes the row visible and READ then hides it.
     */
    private void applyPermissionState() {
        updateDetailText();
        if (permissions != null) {
            for (String permission : permissions) {
                if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                        android.Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    if (PermissionUtil.hasPermissionsInApp(new String[]{permission})) {
                        binding.savePerLayout.setVisibility(View.GONE);
                    } else {
                        binding.savePerLayout.setVisibility(View.VISIBLE);
                    }
                } else if (android.Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    // A granted audio permission hides both the record row and the subtitle. A
                    // missing one shows both.
                    if (PermissionUtil.hasPermissionsInApp(new String[]{permission})) {
                        binding.recordPerLayout.setVisibility(View.GONE);
                        binding.tvSubTitle.setVisibility(View.GONE);
                    } else {
                        binding.recordPerLayout.setVisibility(View.VISIBLE);
                        binding.tvSubTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The phone row is hidden whatever permissions were passed.
        binding.phonePerLayout.setVisibility(View.GONE);
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        if (binding!=null ) {
            if (!TextUtils.isEmpty(message)) {
                binding.btnRight.setText(message);
            }
        }
        return this;
    }

    public PermissionDialog setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
