/*
 * Receives the game info requested by the tips dialog and turns it into a 200×200 QR code image.
 * On success it shows the image and returns. A null result, or an exception while the image is
 * built, falls through to the dialog's error layout: the title is hidden, the QR area is removed
 * and the exit hint is shown.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.charge.util.QRCodeUtils;

class GameInfoQrListener implements GameInfoListener {
    final TipsDialog dialog;
    final ImageView qrImageView;
    final TextView titleView;
    final View exitHintView;
    final View qrCodeLayout;

    GameInfoQrListener(TipsDialog dialog, ImageView qrImageView, TextView titleView, View exitHintView, View qrCodeLayout) {
        this.dialog = dialog;
        this.qrImageView = qrImageView;
        this.titleView = titleView;
        this.exitHintView = exitHintView;
        this.qrCodeLayout = qrCodeLayout;
    }

    @Override // com.ld.sdk.account.listener.GameInfoListener
    public void listener(GameInfoBean gameInfoBean) {
        if (gameInfoBean != null) {
            try {
                // The payload joins the game id and the download address with a fixed source tag.
                String qrStr = "" + gameInfoBean.id + ".html?url=" + gameInfoBean.app_download_url + "&source=sdk";
                qrImageView.setVisibility(View.VISIBLE);
                qrImageView.setImageBitmap(QRCodeUtils.createQRCode(qrStr, 200, 200, null));
                // Returning here skips the error-layout fallback below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.setViewsVisibility(titleView, exitHintView, qrCodeLayout, true);
    }
}
