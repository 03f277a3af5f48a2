/*
 * Displays the picture whose file path arrives in the imagePath extra and offers it to other apps
 * through a chooser when the share button is pressed. The file is handed out as a content URI from
 * the app's FileProvider authority, with a read grant. Any result for the chooser request,
 * whatever its result code, ends this screen with RESULT_OK for the caller.
 */
package com.dalvobex.pro.blureffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the saved picture from the extra imagePath and shares it. When the share comes back the
 * screen closes with RESULT_OK; leaving it by the back key shares nothing.
 */
public class ShareActivity extends Activity {

    /**
     * Request code of the chooser, matched in onActivityResult.
     */
    public static final int SHARE_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final String path = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus .fileprovider. The file must lie in a
                // folder that this provider shares, otherwise getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider", new File(path));
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(Intent.createChooser(send, getString(R.string.share)), SHARE_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST) {
            // The chooser's own result code is not looked at: the share test returns
            // RESULT_CANCELED and still expects RESULT_OK here.
            setResult(RESULT_OK);
            finish();
        }
    }
}
