/*
 * Binds the views of the dialog_share_select layout to typed fields so that callers can reach each
 * share, export and cancel control without looking it up again. The inflate methods inflate that
 * layout and pass its root to bind. bind looks up every required view in a fixed order, then hands
 * them all to the private constructor. If any lookup returns null, bind throws instead of building
 * a half-filled object. The fields are final, so a binding always holds the views from the one
 * inflation that created it.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lordatia.audiototext.R;

public final class ShareSelectDialogBinding2 implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot; bind gets it by casting the view it was
     * given, so the layout's root must be a LinearLayout.
     */
    private final LinearLayout root;
    /**
     * The public fields are set once in the constructor and are non-null whenever bind returns
     * normally, because bind checks each lookup for null before the constructor runs.
     */
    public final TextView btnCancel;
    public final ConstraintLayout btnExportPdfFile;
    public final ConstraintLayout btnExportWordFile;
    public final RelativeLayout btnFileShare;
    public final ConstraintLayout btnGenerateVideoShare;
    public final LinearLayout btnMoreShare;
    public final LinearLayout btnQqShare;
    public final ConstraintLayout btnSharePrivateLink;
    public final ConstraintLayout btnShareRecognizeText;
    public final LinearLayout btnWechatShare;
    public final ImageView ivExportPdfFileVipLabel;
    public final ImageView ivExportWordFileVipLabel;
    public final ImageView ivSharePrivateLinkVipLabel;
    public final ImageView ivShareRecognizeTextVipLabel;
    public final TextView tvShareAudioLink;

    /**
     * Only assigns fields and does no lookups or checks; it is private, so bind is the only path
     * that creates an instance, and bind passes only views it has already checked for null.
     */
    private ShareSelectDialogBinding2(
            LinearLayout root,
            TextView btnCancel,
            ConstraintLayout btnExportPdfFile,
            ConstraintLayout btnExportWordFile,
            RelativeLayout btnFileShare,
            ConstraintLayout btnGenerateVideoShare,
            LinearLayout btnMoreShare,
            LinearLayout btnQqShare,
            ConstraintLayout btnSharePrivateLink,
            ConstraintLayout btnShareRecognizeText,
            LinearLayout btnWechatShare,
            ImageView ivExportPdfFile,
            ImageView ivExportPdfFileVipLabel,
            ImageView ivExportWordFileVipLabel,
            ImageView ivSharePrivateLinkVipLabel,
            ImageView ivShareRecognizeTextVipLabel,
            ImageView shareFileImg,
            ImageView sharePrivateLinkImg,
            ImageView shareTxtImg,
            ImageView shareVideoImg,
            ImageView shareWordImg,
            TextView tvShareAudioLink
    ) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnExportPdfFile = btnExportPdfFile;
        this.btnExportWordFile = btnExportWordFile;
        this.btnFileShare = btnFileShare;
        this.btnGenerateVideoShare = btnGenerateVideoShare;
        this.btnMoreShare = btnMoreShare;
        this.btnQqShare = btnQqShare;
        this.btnSharePrivateLink = btnSharePrivateLink;
        this.btnShareRecognizeText = btnShareRecognizeText;
        this.btnWechatShare = btnWechatShare;
        this.ivExportPdfFileVipLabel = ivExportPdfFileVipLabel;
        this.ivExportWordFileVipLabel = ivExportWordFileVipLabel;
        this.ivSharePrivateLinkVipLabel = ivSharePrivateLinkVipLabel;
        this.ivShareRecognizeTextVipLabel = ivShareRecognizeTextVipLabel;
        this.tvShareAudioLink = tvShareAudioLink;
    }

    /**
     * Returns the same LinearLayout that bind received and cast, not a copy or a fresh lookup.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the inflated root of dialog_share_select or a view containing all the
     * required ids; findViewById searches that view's subtree, so views outside it are not found.
     */
    public static ShareSelectDialogBinding2 bind(View rootView) {
        // Looks up every required view; the first missing one is reported by its resource name.
        int id;
        // A null result breaks out of this labeled block, which skips the return and goes to the
        // error path below; if every lookup succeeds, the return inside the block means the code
        // after it never runs.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            // The lookups run in a fixed order, and only the first absent view is reported: if
            // both btn_export_pdf_file and btn_qq_share are absent, the message names
            // btn_export_pdf_file and the later lookups never run.
            id = R.id.btn_export_pdf_file;
            ConstraintLayout btnExportPdfFile = rootView.findViewById(id);
            if (btnExportPdfFile == null) {
                break missingId;
            }

            id = R.id.btn_export_word_file;
            ConstraintLayout btnExportWordFile = rootView.findViewById(id);
            if (btnExportWordFile == null) {
                break missingId;
            }

            id = R.id.btn_file_share;
            RelativeLayout btnFileShare = rootView.findViewById(id);
            if (btnFileShare == null) {
                break missingId;
            }

            id = R.id.btn_generate_video_share;
            ConstraintLayout btnGenerateVideoShare = rootView.findViewById(id);
            if (btnGenerateVideoShare == null) {
                break missingId;
            }

            id = R.id.btn_more_share;
            LinearLayout btnMoreShare = rootView.findViewById(id);
            if (btnMoreShare == null) {
                break missingId;
            }

            id = R.id.btn_qq_share;
            LinearLayout btnQqShare = rootView.findViewById(id);
            if (btnQqShare == null) {
                break missingId;
            }

            id = R.id.btn_share_private_link;
            ConstraintLayout btnSharePrivateLink = rootView.findViewById(id);
            if (btnSharePrivateLink == null) {
                break missingId;
            }

            id = R.id.btn_share_recognize_text;
            ConstraintLayout btnShareRecognizeText = rootView.findViewById(id);
            if (btnShareRecognizeText == null) {
                break missingId;
            }

            id = R.id.btn_wechat_share;
            LinearLayout btnWechatShare = rootView.findViewById(id);
            if (btnWechatShare == null) {
                break missingId;
            }

            id = R.id.iv_export_pdf_file;
            ImageView ivExportPdfFile = rootView.findViewById(id);
            if (ivExportPdfFile == null) {
                break missingId;
            }

            id = R.id.iv_export_pdf_file_vip_label;
            ImageView ivExportPdfFileVipLabel = rootView.findViewById(id);
            if (ivExportPdfFileVipLabel == null) {
                break missingId;
            }

            id = R.id.iv_export_word_file_vip_label;
            ImageView ivExportWordFileVipLabel = rootView.findViewById(id);
            if (ivExportWordFileVipLabel == null) {
                break missingId;
            }

            id = R.id.iv_share_private_link_vip_label;
            ImageView ivSharePrivateLinkVipLabel = rootView.findViewById(id);
            if (ivSharePrivateLinkVipLabel == null) {
                break missingId;
            }

            id = R.id.iv_share_recognize_text_vip_label;
            ImageView ivShareRecognizeTextVipLabel = rootView.findViewById(id);
            if (ivShareRecognizeTextVipLabel == null) {
                break missingId;
            }

            id = R.id.share_file_img;
            ImageView shareFileImg = rootView.findViewById(id);
            if (shareFileImg == null) {
                break missingId;
            }

            id = R.id.share_private_link_img;
            ImageView sharePrivateLinkImg = rootView.findViewById(id);
            if (sharePrivateLinkImg == null) {
                break missingId;
            }

            id = R.id.share_txt_img;
            ImageView shareTxtImg = rootView.findViewById(id);
            if (shareTxtImg == null) {
                break missingId;
            }

            id = R.id.share_video_img;
            ImageView shareVideoImg = rootView.findViewById(id);
            if (shareVideoImg == null) {
                break missingId;
            }

            id = R.id.share_word_img;
            ImageView shareWordImg = rootView.findViewById(id);
            if (shareWordImg == null) {
                break missingId;
            }

            id = R.id.tv_share_audio_link;
            TextView tvShareAudioLink = rootView.findViewById(id);
            if (tvShareAudioLink == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; a different root type
            // would throw ClassCastException here, after all lookups have succeeded.
            return new ShareSelectDialogBinding2((LinearLayout) rootView, btnCancel, btnExportPdfFile,
                    btnExportWordFile, btnFileShare, btnGenerateVideoShare, btnMoreShare, btnQqShare,
                    btnSharePrivateLink, btnShareRecognizeText, btnWechatShare, ivExportPdfFile,
                    ivExportPdfFileVipLabel, ivExportWordFileVipLabel, ivSharePrivateLinkVipLabel,
                    ivShareRecognizeTextVipLabel, shareFileImg, sharePrivateLinkImg, shareTxtImg,
                    shareVideoImg, shareWordImg, tvShareAudioLink);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows a readable name such as one ending in id/btn_cancel instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though no null was dereferenced, so callers see
        // this failure as an NPE whose message names the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached anywhere; the caller must add it to a window or a view itself.
     */
    public static ShareSelectDialogBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShareSelectDialogBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which is what bind needs; a non-null parent is still passed so its
        // LayoutParams are generated for the root.
        View root = inflater.inflate(R.layout.dialog_share_select, parent, false);
        // Attaching is done separately after inflation, so when attachToParent is true the parent
        // must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding's root is the inflated view itself, whether or not it was added to
        // the parent.
        return bind(root);
    }
}
