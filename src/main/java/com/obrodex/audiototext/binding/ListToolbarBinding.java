/*
 * Abstract data-binding base for a toolbar layout with back, search, share, speaker, language,
 * editing, timestamp and speed controls. The class declares no fields of its own.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ListToolbarBinding extends ViewDataBinding {
	/**
	 * The constructor hands only bindingComponent, root and localFieldId to ViewDataBinding. The
	 * toolbar views it receives are not kept on this class, so callers reach them through a
	 * subclass that stores them or by looking them up under root.
	 */
	protected ListToolbarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
			, androidx.appcompat.widget.AppCompatImageButton btnAdjustSpeed
			, androidx.appcompat.widget.LinearLayoutCompat btnBack
			, android.widget.LinearLayout btnFileEdit
			, android.widget.LinearLayout btnMoveToTop
			, android.widget.LinearLayout btnSearch
			, androidx.appcompat.widget.AppCompatTextView btnSelectLanguage
			, androidx.appcompat.widget.AppCompatTextView btnShare
			, androidx.appcompat.widget.AppCompatTextView btnShowLabel
			, androidx.appcompat.widget.AppCompatTextView btnSpeaker
			, androidx.appcompat.widget.AppCompatTextView btnTextEdit
			, androidx.appcompat.widget.AppCompatTextView btnTextSimple
			, androidx.appcompat.widget.AppCompatTextView btnTextTimestamp
			, androidx.appcompat.widget.AppCompatTextView imgBtnFileEdit
			, androidx.appcompat.widget.AppCompatTextView imgMoveToTop
			, androidx.appcompat.widget.AppCompatTextView imgSearch
			, androidx.appcompat.widget.AppCompatTextView tvAdjustSpeedTitle
			, androidx.appcompat.widget.AppCompatTextView tvFileEditTitle
			, androidx.appcompat.widget.AppCompatTextView tvMoveToTopTitle
	) {
		super(bindingComponent, root, localFieldId);
	}
}
