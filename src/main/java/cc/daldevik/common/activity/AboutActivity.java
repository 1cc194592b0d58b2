/*
 * Shows the about page: once created, it asks BaseApplication for the about content and loads the
 * returned HTML into the layout's WebView. The view is looked up before the fetch starts, so the
 * callback can fill it whenever the result arrives.
 */
package cc.daldevik.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.R;
import cc.daldevik.common.models.AboutContent;
import cc.daldevik.common.network.ApiClient;

public class AboutActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        webView = (WebView) findViewById(R.id.webview);
        BaseApplication.getInstance().fetchAboutContent(new ApiClient.Callback<AboutContent>() {
            @Override
            public void onResult(AboutContent result) {
                webView.loadData(result.html, "text/html", "UTF-8");
            }
        });
    }
}
