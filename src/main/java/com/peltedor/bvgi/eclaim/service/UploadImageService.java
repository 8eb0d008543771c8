/*
 * Uploads queued claim photos to the claims server one at a time, as a chain of background tasks.
 * onCreate reads the first queued image from the database, stamps it with the employee id and a
 * repair-solution value, and starts an UploadFileToServer task if the network is up. Each task
 * builds a request URL from the image's fields, then posts the file as a multipart body with a
 * bearer token read from shared preferences. onPostExecute takes the next queued image and starts
 * a new task, or stops the service when the queue is done. The shared state is the img field,
 * which holds the current queue row, the database handle, and the static Check.isUpload flag,
 * which is true from onCreate until onDestroy.
 */
package com.peltedor.bvgi.eclaim.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.AnhChupChiTietFragment;
import com.peltedor.bvgi.eclaim.fragment.DanhSachAnhTonThatFragment;
import com.peltedor.bvgi.eclaim.fragment.GiayToXeCuaBenMuaBaohiemFragment;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.HamDungChung;
import com.peltedor.bvgi.eclaim.manager.MD5;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

/**
 * A started service with no binding. Its whole upload run begins in onCreate, so a startService
 * call while it is already running starts no second chain.
 */
public class UploadImageService extends Service {
    /**
     * A database handle used from both threads: uploadFile deletes and selects rows on the
     * background thread, and onPostExecute does so on the UI thread.
     */
    private DataBaseHanlder db;
    /**
     * The queue row being uploaded. It is replaced after every attempt, and null means nothing is
     * left to send.
     */
    private ImageAlbumObject img;
    private long totalSize = 0;
    /**
     * The employee id from preferences, or "" when none is stored. It is copied onto every image
     * before that image is uploaded.
     */
    private String idnv;
    private SharedPreferences SPState;
    private final String SPname = "State";
    private String IPSV;
    /**
     * The request URL, rebuilt by uploadFile for each image.
     */
    private String urlStr;
    /**
     * Set to 1 when the GPS check passes and left at 0 otherwise.
     */
    private int gps = 0;


    public UploadImageService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Raised here and cleared in onDestroy, so it marks the lifetime of the service instance.
        Check.isUpload = true;
        if (HamDungChung.checkGPS(this)) {
            gps = 1;
        }
        try {
            db = DataBaseHanlder.getInstance(getApplicationContext());
            // Gives one queued image, or null when the queue is empty.
            img = db.select1Image();

            SPState = getApplicationContext().getSharedPreferences("shaperent_eclaim", MODE_PRIVATE);
            idnv = SPState.getString("idnhanvien", "");

            IPSV = "https://claims.example:7789/";
            // With an empty queue the service stops itself before any network work; onDestroy then
            // clears the upload flag.
            if (img == null) {
                getApplicationContext().stopService(new Intent(getApplicationContext(), UploadImageService.class));
                return;
            }
            img.setIdnhanvien(idnv);

            try {
                // Document types 35 and 43, and type 14 when the image type is not 0, send "0" if
                // loaiSuaChuaThayThe is 0 and "1" otherwise. For example, type 14 with loaiImage 2
                // and loaiSuaChuaThayThe 3 gives "1". Every other type gets the result of encoding
                // an empty string.
                if (img.getLoaiHoSoChungTu() == 35 || img.getLoaiHoSoChungTu() == 43) {
                    if (img.getLoaiSuaChuaThayThe() == 0) {
                        img.setRepairSolution("0");
                    } else {
                        img.setRepairSolution("1");
                    }
                } else if (img.getLoaiHoSoChungTu() == 14 && img.getLoaiImage() != 0) {
                    if (img.getLoaiSuaChuaThayThe() == 0) {
                        img.setRepairSolution("0");
                    } else {
                        img.setRepairSolution("1");
                    }
                } else {
                    img.setRepairSolution(HamDungChung.EncodeHttpPost(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing on the default serial executor.
            if (MD5.isNetworkAvailable(getApplicationContext())) {
                new UploadFileToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img);
            } else {
                // When offline, the service stops and shows a short toast, and the image stays
                // queued for a later start.
                getApplicationContext().stopService(new Intent(getApplicationContext(), UploadImageService.class));
                Toast.makeText(getApplication(), "Không kết nối được với server!", Toast.LENGTH_SHORT).show();


            }

        } catch (Exception e) {
            // Any failure while loading or preparing the first image stops the service.
            e.printStackTrace();
            Log.e("stopService", "2");
            getApplicationContext().stopService(new Intent(getApplicationContext(), UploadImageService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks that no upload run is active.
        Check.isUpload = false;
    }

    /**
     * One instance handles exactly one image. An AsyncTask can execute only once, so onPostExecute
     * creates a fresh instance for the next image.
     */
    private class UploadFileToServer extends AsyncTask<ImageAlbumObject, Integer, String> {

        /**
         * Stays "-1" unless the server answers 200. onPostExecute reads it on the UI thread to
         * choose the success path.
         */
        String status = "-1";
        JSONObject OBJ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Waits 5 seconds when offline or 200 ms otherwise, then uploads. The returned string
         * reaches onPostExecute as its result.
         */
        @Override
        protected String doInBackground(ImageAlbumObject... upFiles) {
            // wait longer before uploading when there is no network
            if (!MD5.isNetworkAvailable(getApplicationContext()))
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Only the first argument is uploaded; the service always passes exactly one image.
            return uploadFile(upFiles[0]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(ImageAlbumObject upFile) {
            String responseString;
            // For type 28, subDocId is BSX_duoixe when loaiImage is not 0, and BSX_dauxe when it
            // is 0.
            if (upFile.getLoaiHoSoChungTu() == 28) {

                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile/v1?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution();
                if (upFile.getLoaiImage() != 0) {
                    urlStr += "&subDocId=BSX_duoixe";
                } else {
                    urlStr += "&subDocId=BSX_dauxe";
                }
            } else if (upFile.getLoaiHoSoChungTu() == 13) {
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile/v1?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution();
                if (upFile.getLoaiImage() == 0) {
                    urlStr += "&subDocId=HT_KG";
                } else if (upFile.getLoaiImage() == 1) {
                    urlStr += "&subDocId=HT_DD";
                } else if (upFile.getLoaiImage() == 2) {
                    urlStr += "&subDocId=HT_BB";
                } else if (upFile.getLoaiImage() == 3) {
                    urlStr += "&subDocId=HT_LD";
                } else if (upFile.getLoaiImage() == 4) {
                    urlStr += "&subDocId=HT_DV";
                } else if (upFile.getLoaiImage() == 5) {
                    urlStr += "&subDocId=HT_VC";
                } else if (upFile.getLoaiImage() == 6) {
                    urlStr += "&subDocId=HT_SB";
                } else if (upFile.getLoaiImage() == 7) {
                    urlStr += "&subDocId=HT_K";
                } else if (upFile.getLoaiImage() == 8) {
                    urlStr += "&subDocId=HT_TT";
                }
            } else if (upFile.getLoaiHoSoChungTu() == 37) {

                Log.e("REPAIRID", String.valueOf(upFile.getInfoRepairId()));
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution();
                if (upFile.getLoaiImage() == 3) {
                    urlStr += "&infoRepairId=" + upFile.getInfoRepairId();
                } else if (upFile.getLoaiImage() == 1) {
                    urlStr += "&infoRepairId=" + upFile.getInfoRepairId();
                }

            } else if (upFile.getLoaiHoSoChungTu() == 45) {

                Log.e("REPAIRID", String.valueOf(upFile.getInfoRepairId()));
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution();
                if (upFile.getLoaiImage() == 2) {
                    urlStr += "&infoRepairId=" + upFile.getInfoRepairId();
                }
            } else if (upFile.getLoaiHoSoChungTu() == 35) {
                // Types 35 and 43 send the raw loaiImage number as subDocId and always include
                // infoRepairId.
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution() + "&subDocId=" + upFile.getLoaiImage() + "&infoRepairId=" + upFile.getInfoRepairId();
            } else if (upFile.getLoaiHoSoChungTu() == 43) {

                Log.e("REPAIRID", String.valueOf(upFile.getInfoRepairId()));
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution() + "&subDocId=" + upFile.getLoaiImage() + "&infoRepairId=" + upFile.getInfoRepairId();

            } else {
                // Every other type sends the numeric loaiImage as subDocId and no infoRepairId.
                urlStr = "https://claims-api.example/EClaim/document/fileUploadMobile?address=" + URLEncoder.encode(upFile.getDiachi()) + "&claimId=" + upFile.getClaimId() + "&claimNumber=" + upFile.getIdalbum() + "&createDate=" + URLEncoder.encode(upFile.getThoigianchup()) + "&documentListId=" + upFile.getLoaiHoSoChungTu() + "&garaId=" + upFile.getGaraId() + "&lattitude=" + upFile.getVido() + "&longtitude=" + upFile.getKinhdo() + "&pcUpload=false&repairSolution=" + upFile.getRepairSolution() + "&subDocId=" + upFile.getLoaiImage();
            }
            Log.d("UploadImageService",urlStr);
            // Only a 200 response changes this to "0" for the current attempt.
            status = "-1";
            try {
                HttpURLConnection conn = null;
                URL requestURL = new URL(urlStr);
                conn = (HttpURLConnection) requestURL.openConnection();
                conn.setDoInput(true);
                // Output is enabled so that the POST can carry the multipart body written below.
                conn.setDoOutput(true);
                conn.setUseCaches(false);

                SharedPreferences SPState = getSharedPreferences("shaperent_eclaim", MODE_PRIVATE);
                // The token is read again for each image, so a token saved to preferences mid-run
                // is used by the next request. With no token stored, the header is just "Bearer ".
                String token = SPState.getString("accessttoken", "");
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Authorization", "Bearer " + token);
                conn.setRequestProperty("actionId", "");
                // Each request carries a fresh random UUID.
                conn.setRequestProperty("submitId", UUID.randomUUID().toString());
                conn.setRequestProperty("claimId", upFile.getClaimId());
                conn.setRequestProperty("Connection", "Keep-Alive");
                // The literal boundary here must match the delimiter lines written into the body.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "FormDataBoundary");

                // On API levels above 29, the stored path is a content URI resolved to a file path
                // through MediaStore. On older levels it is a path relative to an Eclaim folder.
                if (Build.VERSION.SDK_INT > 29) {
                    String path  = getImagePath(Uri.parse(img.getPath()));

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // The body is a single part named "files": the opening boundary, the part
                    // headers, a blank line, the file bytes, CRLF, then the closing boundary
                    // ending in "--".
                    dos.writeBytes("--" + "FormDataBoundary" + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\"image.jpg\"" + "\r\n");
                    dos.writeBytes("Content-Type:" + "image/jpeg" + "\r\n\r\n");
                    FileInputStream fileInputStream = new FileInputStream(new File(path));
                    // The buffer is sized from available() on each round. The loop ends once read
                    // returns 0 or -1.
                    int bufferSize = Math.min(fileInputStream.available(), Integer.MAX_VALUE);
                    byte[] fileBuffer = new byte[bufferSize];
                    int count = fileInputStream.read(fileBuffer, 0, bufferSize);
                    while (count > 0) {
                        dos.write(fileBuffer, 0, bufferSize);
                        bufferSize = Math.min(fileInputStream.available(), Integer.MAX_VALUE);
                        count = fileInputStream.read(fileBuffer, 0, bufferSize);
                    }
                    dos.writeBytes("\r\n");
                    dos.writeBytes("--" + "FormDataBoundary" + "--" + "\r\n");
                    // getResponseCode completes the request and blocks until the server replies;
                    // the streams are closed only after that.
                    int serverResponseCode = conn.getResponseCode();
                    fileInputStream.close();
                    dos.flush();
                    dos.close();
                    Log.d("responsecode", serverResponseCode + "");
                    // On 200, the response body is read line by line with a newline after each
                    // line, and that text becomes the task result.
                    if (serverResponseCode == 200) {
                        status = "0";
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = rd.readLine()) != null) {
                            result.append(line + '\n');
                        }
                        rd.close();
                        return result.toString();
                    } else {
                        // On any other code, status stays "-1" and the error text becomes the
                        // result.
                        responseString = "Error occurred! Http Status Code: " + serverResponseCode;
                        Log.d("rponseStringstatusCode", responseString);
                        status = "-1";
                    }
                } else {
                    String ROOT = "";
                    // The image root is the shared external storage folder when it is writable,
                    // and otherwise the app's own pictures directory.
                    if (Common.isExternalStorageWritable()) {
                        ROOT = new File(android.os.Environment.getExternalStorageDirectory(), "Eclaim").getPath() + "/" + img.getPath();
                        status = "-1";
                    } else {
                        ROOT = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim").getPath() + "/" + img.getPath();
                    }
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.writeBytes("--" + "FormDataBoundary" + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\"image.jpg\"" + "\r\n");
                    dos.writeBytes("Content-Type:" + "image/jpeg" + "\r\n\r\n");
                    FileInputStream fileInputStream = new FileInputStream(new File(ROOT));
                    int bufferSize = Math.min(fileInputStream.available(), Integer.MAX_VALUE);
                    byte[] fileBuffer = new byte[bufferSize];
                    int count = fileInputStream.read(fileBuffer, 0, bufferSize);
                    while (count > 0) {
                        dos.write(fileBuffer, 0, bufferSize);
                        bufferSize = Math.min(fileInputStream.available(), Integer.MAX_VALUE);
                        count = fileInputStream.read(fileBuffer, 0, bufferSize);
                    }
                    dos.writeBytes("\r\n");
                    dos.writeBytes("--" + "FormDataBoundary" + "--" + "\r\n");
                    int serverResponseCode = conn.getResponseCode();
                    fileInputStream.close();
                    dos.flush();
                    dos.close();
                    Log.d("responsecode", serverResponseCode + "");
                    if (serverResponseCode == 200) {
                        status = "0";
                        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = rd.readLine()) != null) {
                            result.append(line + '\n');
                        }
                        rd.close();
                        return result.toString();
                    } else {
                        responseString = "Error occurred! Http Status Code: " + serverResponseCode;
                        Log.d("rponseStringstatusCode", responseString);
                        status = "-1";
                    }
                }

            } catch (ClientProtocolException e) {
                // On an exception, its text becomes the result and status is left at "-1".
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (Exception e) {
                responseString = e.toString();
                e.printStackTrace();
            }

            // failed upload: drop it from the queue and move on to the next image
            if (!"0".equals(status)) {

                // This runs on the background thread. Because img is replaced here, onPostExecute
                // already sees the next image, or null, and skips its success block.
                db.deleteImageQUEUEbyID(img.getIdimage());

                img = db.select1Image();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground returns.
            super.onPostExecute(result);
            try {
                if ("0".equals(status)) {
                    // After a success, the row leaves the upload queue, and the album copy with
                    // the same path is marked as held on the server.
                    db.deleteImageQUEUEbyID(img.getIdimage());
                    img.setType(ImageAlbumObject.TYPE_SERVER);
                    db.updateImageALBUMByPath(img);
                    totalSize = 0;
                    if (Config.Current_Activity != null) {
                        try {
                            // Any open detail or damage-list screen is told that this image
                            // reached 100. Each cast sits in its own try, so a failure in one does
                            // not skip the other.
                            Config.Current_Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (Config.Current_Fragment instanceof AnhChupChiTietFragment) {
                                            ((AnhChupChiTietFragment) Config.Current_Fragment).UpdateListImage(img.getIdalbum(), img.getPath(), 100);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (Config.Current_Fragment instanceof DanhSachAnhTonThatFragment) {
                                            ((DanhSachAnhTonThatFragment) Config.Current_Fragment).UpdateListImage(img.getIdalbum(), img.getPath(), 100);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // When CheckAllSend reports 0 for the album, the album and all of its images
                    // are deleted and flagguixongalbum is raised.
                    if (db.CheckAllSend(img.getIdalbum()) == 0) {
                        db.deleteALBUM(img.getIdalbum());

                        db.deleteAllImageALBUM(img.getIdalbum());


                        Config.flagguixongalbum = true;
                    }
                    // Runs after the queue delete, so the image just sent cannot be returned
                    // again.
                    img = db.select1Image();

                }
            } catch (Exception e) {
                // Errors in the success block are only logged, and control still reaches the
                // decision to stop or continue.
                e.printStackTrace();
            }

            try {
                // The run stops when nothing is queued, or when the next image is already marked
                // as sent (type 2). This prevents an endless loop on a row that was already
                // uploaded. An open album, papers or damage list screen is then closed, whether the
                // uploads went through or failed, and told whether the last one went through.
                if (img == null || img.getType() == ImageAlbumObject.TYPE_SERVER) {
                    // stopService leads to onDestroy, which clears Check.isUpload.
                    getApplicationContext().stopService(new Intent(getApplicationContext(), UploadImageService.class));
                    Log.e("stopService", "1");
                    if (Config.Current_Fragment instanceof AnhChupChiTietFragment) {
                        ((AnhChupChiTietFragment) Config.Current_Fragment).close("0".equals(status));
                    }
                    try {
                        if (Config.Current_Fragment instanceof GiayToXeCuaBenMuaBaohiemFragment) {
                            ((GiayToXeCuaBenMuaBaohiemFragment) Config.Current_Fragment).close("0".equals(status));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (Config.Current_Fragment instanceof DanhSachAnhTonThatFragment) {
                            ((DanhSachAnhTonThatFragment) Config.Current_Fragment).close("0".equals(status));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The next image gets the employee id here, just as the first one did in
                    // onCreate.
                    img.setIdnhanvien(idnv);

                    try {
                        // This recomputes repairSolution the same way as in onCreate.
                        if (img.getLoaiHoSoChungTu() == 35 || img.getLoaiHoSoChungTu() == 43
                                || (img.getLoaiHoSoChungTu() == 14 && img.getLoaiImage() != 0)) {
                            if (img.getLoaiSuaChuaThayThe() == 0) {
                                img.setRepairSolution("0");
                            } else {
                                img.setRepairSolution("1");
                            }
                        } else {
                            img.setRepairSolution(HamDungChung.EncodeHttpPost(""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A fresh task continues the chain. The chain ends only through the stop
                    // branch above.
                    new UploadFileToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Looks up the file path of a MediaStore URI by reading the DATA column of the first row. When
     * the query returns no cursor, the URI's own string is returned instead.
     */
    public String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            // Expects at least one row, since the column is read right after moving to the first
            // row.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            return filePath;
        }
        return uri.toString();
    }
}
