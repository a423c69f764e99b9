/*
 * Reuses the lib.common WebView setup unchanged under the widget package.
 */
package sdk.web.view.widget;

import android.content.Context;

public class AgreementWebView extends lib.common.base.web.AgreementWebView {
    public AgreementWebView(Context context) {
        super(context);
    }
}
