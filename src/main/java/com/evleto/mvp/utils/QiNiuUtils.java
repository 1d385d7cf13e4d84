package com.evleto.mvp.utils;

import com.evleto.mvp.data.ModelKt;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

/**
 * Uploads a local picture to the photo storage with the key and token the server issued. With the
 * evleto.server setting the upload goes to that host instead of the storage's own.
 */
public class QiNiuUtils {

    private static final QiNiuUtils INSTANCE = new QiNiuUtils();
    private UploadManager uploadManager;

    public interface onQiniuBack {
        void onBack(String key, ResponseInfo info, JSONObject res);
    }

    public static QiNiuUtils getIntance() {
        return INSTANCE;
    }

    public QiNiuUtils init() {
        if (uploadManager == null) {
            Configuration.Builder builder = new Configuration.Builder();
            String server = ModelKt.getSERVER();
            if (server != null) {
                builder.useHttps(false).zone(new FixedZone(new String[]{server.replaceAll("^https?://|/$", "")}));
            }
            uploadManager = new UploadManager(builder.build());
        }
        return this;
    }

    public void upLoad(String filePath, String key, String token, final onQiniuBack back) {
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                back.onBack(key, info, res);
            }
        }, null);
    }
}
