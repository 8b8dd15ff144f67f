package com.fenvavan.solnero.manager.accompaniment.repository;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import android.util.Log;

import com.fenvavan.solnero.manager.accompaniment.ProcessState;
import com.fenvavan.solnero.manager.accompaniment.VoiceExtractionProcessInfo;
import com.fenvavan.solnero.manager.accompaniment.enttity.FileUploadResp;
import com.fenvavan.solnero.manager.accompaniment.enttity.UploadChunk;
import com.fenvavan.solnero.manager.accompaniment.utils.Global;
import com.fenvavan.solnero.manager.accompaniment.utils.MD5Utils;
import com.fenvavan.solnero.manager.accompaniment.utils.RequestBodyUtils;
import com.fenvavan.solnero.utils.AccuracyCalUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadAudioFile {


    /**
     * Slice length in bytes; chunk n starts at n * CHUNK_SIZE.
     */
    private final int CHUNK_SIZE = 1024 * 1024;
    private int index = 0;
    private int chunkCount = 1;
    private long offset = 0;
    /**
     * Byte count of the last slice read, shorter than CHUNK_SIZE for the final chunk when the file
     * length is not a multiple of it.
     */
    private int curBolckSize = 0;
    private File fileInfo;

    /**
     * Appended to Global's audio base URL to form the upload endpoint.
     */
    private String server = "/api/v4/sub/chunk-upload/ae-audio";

    public UploadAudioFile(File file) {
        fileInfo = file;
        // The quotient of file length and CHUNK_SIZE is rounded up by Math.ceil, so a trailing
        // partial slice gets its own chunk.
        double cc = AccuracyCalUtils.div(fileInfo.length(), (float) CHUNK_SIZE);
        chunkCount = (int) Math.ceil(cc);

    }

    /**
     * Hashes the whole file, reads the slice at index * CHUNK_SIZE and posts it with the
     * UploadChunk metadata as form fields. A null slice (read failure or offset past the end)
     * throws, and doUpload turns that into an ERROR item.
     */
    private Request generateRequest(String filePath, String url) {
        File pathFile = new File(filePath);
        String book = MD5Utils.getFileMd5(filePath);
        offset = (long) index * CHUNK_SIZE;
        byte[] blockdata = getBlock(offset, new File(filePath), 1024 * 1024);
        if (blockdata == null) {
            throw new RuntimeException(String.format("upload file get blockData faild，filePath:%s , offest:%d", filePath, offset));
        }
        curBolckSize = blockdata.length;
        // The declared chunk size is always 1024 * 1024, even for a shorter final slice; the file
        // part carries only curBolckSize bytes.
        UploadChunk uploadChunk = new UploadChunk(book, 1024 * 1024, index, chunkCount);
        uploadChunk.build();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("deviceid", uploadChunk.getDeviceid());
        builder.addFormDataPart("timestamp", uploadChunk.getTimestamp().toString());
        builder.addFormDataPart("productinfo", uploadChunk.getProductinfo());

        builder.addFormDataPart("filemd5", book);
        builder.addFormDataPart("chunksize", String.valueOf(uploadChunk.getChunksize()));
        builder.addFormDataPart("chunkindex", String.valueOf(uploadChunk.getChunkindex()));
        builder.addFormDataPart("chunkcount", String.valueOf(uploadChunk.getChunkcount()));
        builder.addFormDataPart("datasign", uploadChunk.getDatasign());
        RequestBody mediaType = RequestBodyUtils.INSTANCE.toRequestBody(blockdata, curBolckSize);
        builder.addFormDataPart("file", pathFile.getName(), mediaType);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(requestBody);

        return builder1.build();

    }

    /**
     * Progress is (index + 1) * 100 / chunkCount in integer arithmetic: index 1 of 4 gives 50, and
     * index 3 of 4 gives 100. A successful reply on the last index is UPLOAD_COMPLETE and carries
     * the server URL that later stages use. Other successful replies are UPLOADING. A non-2xx
     * status or a false success flag gives ERROR with an empty URL.
     */
    private VoiceExtractionProcessInfo sloveJSON(Response response) {
        VoiceExtractionProcessInfo processInfo = new VoiceExtractionProcessInfo();


        int percent_progress = (index + 1) * 100 / chunkCount;

        if (response.isSuccessful()) {

            FileUploadResp uploadResp = null;
            try {
                uploadResp = new Gson().fromJson(response.body().string(), FileUploadResp.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (uploadResp.isSuccess()) {
                ProcessState state = ProcessState.UPLOADING;
                if (index >= chunkCount - 1) {
                    state = ProcessState.UPLOAD_COMPLETE;
                }
                processInfo.setUrl(uploadResp.getUrl());
                processInfo.setProgress(percent_progress);
                processInfo.setState(state);
                processInfo.setIndex(index);
                if (index >= chunkCount - 1) {
                    return processInfo;  //上传完毕
                }
            } else {
                processInfo.setUrl("");
                processInfo.setProgress(percent_progress);
                processInfo.setState(ProcessState.ERROR);
                processInfo.setIndex(index);
            }


        } else {
            processInfo.setUrl("");
            processInfo.setProgress(percent_progress);
            processInfo.setState(ProcessState.ERROR);
            processInfo.setIndex(index);
        }
        return processInfo;

    }


    /**
     * Uploads the one chunk selected by index and blocks until the reply arrives.
     * try-with-resources closes the Response after parsing. Any exception while building, sending
     * or parsing yields an ERROR item with the same progress formula as sloveJSON.
     */
    public VoiceExtractionProcessInfo doUpload(String filePath) {
        Log.e("yccs",">>>  伴奏提取开   》doUpload》");
        VoiceExtractionProcessInfo processInfo = null;
        try {
            String settingUrl = Global.INSTANCE.getAUDIO_BASE_URL() + server;
            Request request = generateRequest(filePath, settingUrl);
            try (Response response = OkHttpClientUtils.instance().getOkHttpClient().newCall(request).execute()) {
                processInfo = sloveJSON(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            processInfo = new VoiceExtractionProcessInfo();
            processInfo.setUrl("");
            int percent_progress = (index + 1) * 100 / chunkCount;
            processInfo.setProgress(percent_progress);
            processInfo.setState(ProcessState.ERROR);
            processInfo.setIndex(index);
        }
        return processInfo;

    }

    /**
     * Reads up to Size bytes of the file starting at offset.
     * Returns null at end of file or when the file cannot be read.
     */
    public byte[] getBlock(long offset, File file, int Size) {
        RandomAccessFile randomFile = null;
        try {
            byte[] result = new byte[Size];
            randomFile = new RandomAccessFile(file, "r");
            randomFile.seek(offset);
            // read may return fewer bytes than Size, as on the last slice; the copy below trims
            // the array to the bytes actually read.
            int i = randomFile.read(result);
            if (i == -1) {
                return null;
            }
            if (i != result.length) {
                byte[] em = new byte[i];
                System.arraycopy(result, 0, em, 0, i);
                return em;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the file on every path, including the early null return.
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    /**
     * Uploads only the chunk at the current index and discards the result.
     */
    public void toDoUpload() {
        doUpload(fileInfo.getAbsolutePath());
    }

    /**
     * Emits results for indexes 0 to chunkCount - 1 in order. doUpload blocks, so chunks go out
     * one after another on the subscribing thread.
     */
    public Flowable<VoiceExtractionProcessInfo> toDoUploadFile() {

        return Flowable.range(0, chunkCount)
                .map(new Function<Integer, VoiceExtractionProcessInfo>() {
                    @Override
                    public VoiceExtractionProcessInfo apply(Integer index1) throws Throwable {
                        index = index1;
                        if (index >= chunkCount) {
                            index = chunkCount - 1;
                        }
                        return doUpload(fileInfo.getAbsolutePath());
                    }
                });

    }


    public interface UploadFileCallBack {
        void uploadFileProgress(VoiceExtractionProcessInfo voiceExtractionProcessInfo);
    }

}
