/*
 * A FrameLayout with fields for a host activity, a web view, and pending file-chooser callbacks,
 * which routes a chooser result back to whichever callback is waiting. onFileChooseResult prefers
 * the single-Uri callback, otherwise uses the Uri-array one. Either path broadcasts a media scan
 * for cameraUri and delivers the returned Uri, or cameraUri when no result intent came back. It
 * then clears the callback so it is answered once. The back button asks YYSDKManager to close the
 * view.
 */
package com.brinotec.sdk.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;

public class FaqView extends FrameLayout implements View.OnClickListener{

    private Activity activity;
    private WebView webView;
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;
    private Uri cameraUri;

    protected FaqView() {
        super(null);
    }
    /**
     * Asks the media scanner to index cameraUri. Both activity and cameraUri must be set before
     * any result arrives.
     */
    private void notifyMediaScanner(){
        Intent scannIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannIntent.setData(cameraUri);
        activity.sendBroadcast(scannIntent);
    }
    /**
     * Answers the array callback with the intent's Uri as a one-element array, with null when the
     * intent has no Uri, or with cameraUri when there is no intent at all.
     */
    private void chooseAbove(int resultCode,Intent data){
        Log.e("FaqView","返回调用方法--chooseAbove--- "+ resultCode);
        notifyMediaScanner();
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Uri[] results = new Uri[]{uri};
                for(int i=0;i<results.length;i++){
                    Log.e("FaqView", "系统返回URI：" + results[i].toString());
                }
                uriArrayCallback.onReceiveValue(results);
            } else {
                uriArrayCallback.onReceiveValue(null);
            }
        } else {
            Log.e("FaqView", "自定义结果：" + cameraUri.toString());
            uriArrayCallback.onReceiveValue(new Uri[]{cameraUri});
        }
        // Cleared so a later result cannot answer the same request twice.
        uriArrayCallback = null;
    }
    /**
     * Same three cases as chooseAbove, delivered to the single-Uri callback.
     */
    private void chooseBelow(int resultCode,Intent data){
        Log.e("FaqView","返回调用方法--chooseBelow   ----- "+ resultCode);
        notifyMediaScanner();
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Log.e("FaqView", "系统返回URI：" + uri.toString());
                uriCallback.onReceiveValue(uri);
            } else {
                uriCallback.onReceiveValue(null);
            }
        } else {
            Log.e("FaqView", "自定义结果：" + cameraUri.toString());
            uriCallback.onReceiveValue(cameraUri);
        }
        uriCallback = null;
    }
    public void onFileChooseResult(int resultCode,Intent data) {
        Log.e("FaqView","返回调用方法--fagViewChooseFileResult   ----- "+ resultCode);
        // If both callbacks are set, only the single one is answered. With neither set, a toast
        // appears when an activity is known.
        if (uriCallback != null) {
            chooseBelow(resultCode,data);
        } else if (uriArrayCallback != null) {
            chooseAbove(resultCode,data);
        } else if (activity != null) {
            Toast.makeText(activity, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Exposed to page JavaScript; it only logs the id it receives.
     */
    @JavascriptInterface
    public void getClient(String id){
        Log.i("jordan", "html调用客户端:" + id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            YYSDKManager.get().exitFagView(activity);
        }else if (view.getId()==R.id.email_button) {

        }

    }
    @Override
    public boolean onKeyDown(int key ,KeyEvent e){
        // The back key first walks the web history. When there is none, or the key is another key,
        // default handling runs.
        if(webView != null && webView.canGoBack() && key == KeyEvent.KEYCODE_BACK){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(key,e);
    }
}
