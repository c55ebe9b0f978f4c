/*
 * Abstract base for screens that show one bundled document in a WebView: subclasses supply
 * getDocumentURL and may override getDownloadURL. A non-empty download URL adds a save menu item,
 * and that item, like any download the page starts, goes through saveUri to the system
 * create-document picker. CreateDownloadDocument serves as both contract and callback:
 * createIntent records the source URI, and onActivityResult copies that source to the place the
 * user chose and reports the outcome in a dialog.
 */
package com.oplus.hy.wallpaper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ViewDocumentActivity extends AppCompatActivity {
    private static final String TAG = "ViewDocumentActivity";
    /**
     * Asset URLs are built by appending an assets-relative path to this prefix; the same prefix is
     * stripped again when such a URL is opened for saving.
     */
    public static final String ASSET_BASE_URL = "file:///android_asset/";

    private WebView webView;
    private ActivityResultLauncher<String> downloadUriLauncher;
    private CreateDownloadDocument createDownloadDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        createDownloadDocument = new CreateDownloadDocument();
        // Must be registered in onCreate, before the activity starts. One object serves as both
        // contract and callback, so the URI stored in createIntent is still there in
        // onActivityResult; a recreated activity takes it back from the saved state.
        if (savedInstanceState != null) {
            createDownloadDocument.inputUri = savedInstanceState.getParcelable("inputUri");
        }
        downloadUriLauncher =
                registerForActivityResult(createDownloadDocument, createDownloadDocument);

        openDocument();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("inputUri", createDownloadDocument.inputUri);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String downloadURL = getDownloadURL();
        // Without a download URL no menu is inflated, so the save item exists only for subclasses
        // that return one.
        if (downloadURL == null || downloadURL.isEmpty()) {
            return super.onCreateOptionsMenu(menu);
        }

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_document, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_menu_item) {
            saveUri(getDownloadURL());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void openDocument() {
        webView = findViewById(R.id.web_view);
        webView.setClickable(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new DocumentDownloadListener());
        webView.setWebViewClient(new DocumentWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        String documentURL = getDocumentURL();
        // Exposes this Activity to page script as "activity"; only the methods marked
        // @JavascriptInterface, getDocumentURL and getDownloadURL, can be called from the page.
        webView.addJavascriptInterface(this, "activity");
        webView.loadUrl(documentURL);
    }

    private boolean isDocumentPDF() {
        String url = getDocumentURL();
        return url.endsWith(".pdf") || url.endsWith(".PDF");
    }

    private void saveUri(String uriString) {
        // Null or empty URLs are ignored, so neither the menu nor a page download opens the picker
        // with nothing to save.
        if (uriString == null || uriString.isEmpty()) {
            return;
        }

        // The URL string becomes the input of createIntent below.
        downloadUriLauncher.launch(uriString);
    }

    @JavascriptInterface
    public abstract String getDocumentURL();

    @JavascriptInterface
    public String getDownloadURL() {
        return "";
    }

    class CreateDownloadDocument extends ActivityResultContracts.CreateDocument implements
            ActivityResultCallback<Uri> {
        private Uri inputUri;

        @Override
        public Intent createIntent(Context context, String input) {
            // Stored before the picker opens, because onActivityResult receives only the
            // destination URI and not the original input.
            inputUri = Uri.parse(input);

            Intent intent = super.createIntent(context, input);

            // The app's external Downloads folder, when storage is there, is offered as the
            // picker's starting location. The picker may ignore it.
            File downloads = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (downloads != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.fromFile(downloads));
            }

            String extension = MimeTypeMap.getFileExtensionFromUrl(input);
            if (extension != null) {
                intent.setType(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            }

            intent.putExtra(Intent.EXTRA_TITLE, inputUri.getLastPathSegment());

            return intent;
        }

        private InputStream openInputStream() throws IOException {
            String inputUriString = inputUri.toString();
            // Asset URLs are read through the AssetManager with the prefix removed, e.g.
            // "docs/terms.pdf"; any other URI is opened through the content resolver.
            if (inputUriString.startsWith(ASSET_BASE_URL)) {
                return getAssets().open(inputUriString.substring(ASSET_BASE_URL.length()));
            } else {
                return getContentResolver().openInputStream(inputUri);
            }
        }

        @Override
        public void onActivityResult(Uri uri) {
            // A null URI means the picker was closed without choosing a place, so nothing is
            // copied and no dialog appears.
            if (uri != null) {
                ContentResolver cr = getContentResolver();
                int result = R.string.dialog_message_file_saved;
                // Both streams close automatically; the loop copies up to 8 KB per read until the
                // source reports end of stream with -1.
                try (InputStream is = openInputStream();
                     OutputStream os = cr.openOutputStream(uri)) {
                    byte buffer[] = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                } catch (FileNotFoundException e) {
                    // Caught ahead of IOException because it is a subclass of it; both paths end
                    // in the same error message.
                    e.printStackTrace();
                    result = R.string.dialog_message_file_saved_error;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = R.string.dialog_message_file_saved_error;
                }

                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(ViewDocumentActivity.this);
                builder.setMessage(result);
                builder.show();
            }
        }
    }

    private class DocumentDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Every download the page starts goes to the save picker; the user agent, MIME type
            // and length reported by the WebView are not used.
            saveUri(url);
        }
    }

    private class DocumentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning true stops the WebView's own navigation, so asset links are loaded here
            // explicitly, while every other URL is handed to an external viewer.
            if (url.startsWith(ASSET_BASE_URL)) {
                webView.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
            }
            return true;
        }
    }
}
