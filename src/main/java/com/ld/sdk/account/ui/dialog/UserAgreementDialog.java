/*
 * Builds and immediately shows a non-cancellable dialog asking the user to accept the user and
 * privacy agreements, with each label in the text made clickable. Confirm goes to handleAdCheck,
 * which either accepts at once or swaps in a permissions panel whose button accepts. Cancel swaps
 * in a confirm panel that either returns to that acceptance path or dismisses and reports refusal.
 * addLinkSpan places spans by searching the contentText field, which must hold the exact string
 * the spannable was built from.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.common.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAgreementDialog extends Dialog {
    /**
     * Number of characters the colour span covers from a label's first occurrence; the third-party
     * label uses twice this value.
     */
    private int defaultLinkLength = 5;
    Context context;
    /**
     * Shared with addLinkSpan, which searches it for labels; showConfirmContent reassigns it
     * before adding that panel's spans.
     */
    private String contentText;
    /**
     * Receives true from both acceptance paths and false only from the confirm panel's cancel
     * button.
     */
    UserEmpowerCallback empowerCallback;
    /**
     * Swapped by handleAdCheck: the root layout is removed and the permissions layout is shown
     * while ads are serving.
     */
    private View rootLayout,permissionsLayout;

    /**
     * setupContent shows the dialog here, so onCreate runs with the content already set.
     */
    public UserAgreementDialog(Context context, String url, UserEmpowerCallback callback) {
        super(context, ResourceUtils.getResourceId(context, "style", "package_code_dialog_shadow"));
        this.context = context;
        this.empowerCallback = callback;
        setupContent(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = this.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // Only landscape gets a fixed height; portrait width is set in setupContent.
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || this.getWindow() == null) {
            return;
        }
        int heightPixels = resources.getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // 70% of the screen height, e.g. 1080 px gives 756 px; handleAdCheck can later reset it to
        // wrap content.
        layoutParams.height = (int)(heightPixels * 0.7);
        this.getWindow().setAttributes(layoutParams);
    }

	public void setupContent(String url) {
		View contentView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "ld_agreement_empower_layout"), null);
		//确认授权提示框
		TextView contentViewText = (TextView) ResourceUtils.findViewByName(context, "content_view", contentView);
		// A transparent highlight stops a tapped link from flashing a coloured background.
		contentViewText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
		
		rootLayout = ResourceUtils.findViewByName(context, "root_layout", contentView);
		permissionsLayout = ResourceUtils.findViewByName(context, "permissions_layout", contentView);

		// In portrait the root layout takes 78% of the screen width, e.g. 1080 px gives (int)
		// 842.4 = 842 px; the cast requires a FrameLayout parent.
		if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
			layoutParams.width = (int) ((double) this.getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
			rootLayout.setLayoutParams(layoutParams);
		}

		// The layout's own text is the template, and the labels found in it become links.
		contentText = contentViewText.getText().toString();
		// Without a link address, the third-party label is removed along with its leading
		// separator, so the contains check below skips its span.
		if (url == null || url.equals("")) {
			contentText = contentText.replace("、【第三方信息共享清单】", "");
		}
		SpannableString spannableString = new SpannableString(contentText);
		addLinkSpan(spannableString, "【用户协议】", defaultLinkLength,url);
		addLinkSpan(spannableString, "【隐私协议】", defaultLinkLength,url);
		if (contentText.contains("【第三方信息共享清单】")) {
			addLinkSpan(spannableString, "【第三方信息共享清单】", defaultLinkLength * 2,url);
		}
		contentViewText.setText(spannableString);
		contentViewText.setMovementMethod(LinkMovementMethod.getInstance());

		//取消按钮
		Button cancelButton = (Button) ResourceUtils.findViewByName(context, "cancel_btn", contentView);
		//确认按钮
		Button confirmBtn = (Button) ResourceUtils.findViewByName(context, "confirm_btn", contentView);

		// The cancel listener carries the address so that the confirm panel's links open the same
		// pages.
		cancelButton.setOnClickListener(new AgreementCancelListener(this, contentView, url));
		confirmBtn.setOnClickListener(new ConfirmClickListener(this, contentView));

		this.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// Called from the constructor, so the dialog appears as soon as it is created.
		show();
	}

	/**
	 * Reuses the same content view: the agreement text becomes invisible but keeps its space, the
	 * confirm panel appears in its place, and new spans are built over a fixed confirmation
	 * sentence.
	 */
	final void showConfirmContent(View view, String agreementContent) {
		View confirmLayout = ResourceUtils.findViewByName(context, "confirm_layout", view);
		ResourceUtils.findViewByName(context, "content_layout", view).setVisibility(View.INVISIBLE);
		confirmLayout.setVisibility(View.VISIBLE);
		TextView confirmTextView = (TextView) ResourceUtils.findViewByName(context, "confirm_content_view", confirmLayout);
		Button certainButton = (Button) ResourceUtils.findViewByName(context, "more_confirm_btn", confirmLayout);
		Button noButton = (Button) ResourceUtils.findViewByName(context, "more_cancel_btn", confirmLayout);
		certainButton.setOnClickListener(new MoreConfirmClickListener(this, view));
		noButton.setOnClickListener(new MoreCancelClickListener(this));
		confirmTextView.setText("取消《用户协议》或《隐私协议》的授权，你将无法继续进行游戏，请确认是否取消授权并退出游戏。");
		// contentText must be reassigned first, because addLinkSpan looks up labels in this field
		// and stale text would put spans at wrong offsets.
		contentText = confirmTextView.getText().toString();
		SpannableString spannableString = new SpannableString(contentText);
		addLinkSpan(spannableString,"《用户协议》",defaultLinkLength,agreementContent);
		addLinkSpan(spannableString,"《隐私协议》",defaultLinkLength,agreementContent);
		confirmTextView.setText(spannableString);
		confirmTextView.setMovementMethod(LinkMovementMethod.getInstance());
		confirmTextView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
	}

    /**
     * Both confirm buttons end here. While ads are serving, acceptance waits for the permissions
     * button, which saves the report-service agreement; otherwise the user service agreement is
     * saved and the dialog closes.
     */
    void handleAdCheck(View view) {
		if (LdReportDataMgr.getInstance().isAdServing()) {
			View buttonLayout = ResourceUtils.findViewByName(context, "button_layout_view", view);
			permissionsLayout.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			Button buttonView = (Button) ResourceUtils.findViewByName(context, "permissions_confirm_btn", view);
			buttonView.setOnClickListener(new PermissionConfirmClickListener(this));

			// Replaces the landscape 70% height so the window fits the permissions panel.
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layoutParams);
			return;
		}
		empowerCallback.callback(true);
		UserAccountMgr.getInstance().saveUserServiceAgreement(context,true);
        this.dismiss();
    }


    /**
     * Colours linkLength characters from the label's first occurrence, then adds a click span and
     * an underline-free span over every occurrence. For example, a label first found at index 12
     * with length 5 is coloured over characters 12 through 16. A label that is absent adds
     * nothing.
     */
    private void addLinkSpan(SpannableString spannableString, String linkText, int linkLength, String url) {
        int start = contentText.indexOf(linkText);
        if (start < 0) {
            return;
        }
        int end = start + linkLength;
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label is compiled as a regular expression; the full-width brackets in these labels
        // are not metacharacters, so they match literally.
        Matcher matcher = Pattern.compile(linkText).matcher(contentText);
        while (matcher.find()) {
            // The label text becomes the span's type, which decides the page the span opens.
            spannableString.setSpan(new LinkSpan(this, linkText, url), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new NoUnderlineSpan(), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
