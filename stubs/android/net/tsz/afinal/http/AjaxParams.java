/*
 * Stand-in for afinal's AjaxParams (net.tsz.afinal.http), which no registry serves: the string and
 * file fields of a multipart POST, kept in the order they are put, turned into an okhttp3 body.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传参数：文字与文件
 */
public class AjaxParams {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final List<Object[]> fields = new ArrayList<Object[]>();

    /**
     * 文字参数
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            fields.add(new Object[]{key, value});
        }
    }

    /**
     * 文件参数，文件不存在时抛出 FileNotFoundException
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (key != null) {
            fields.add(new Object[]{key, file});
        }
    }

    /**
     * 组成 multipart/form-data 请求体（没有参数时 okhttp 抛出 IllegalStateException）
     */
    public RequestBody toRequestBody(String charset) {
        MediaType text = MediaType.parse("text/plain; charset=" + charset);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] field : fields) {
            String key = (String) field[0];
            if (field[1] instanceof File) {
                File file = (File) field[1];
                builder.addFormDataPart(key, file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                builder.addFormDataPart(key, null, RequestBody.create(text, (String) field[1]));
            }
        }
        return builder.build();
    }
}
