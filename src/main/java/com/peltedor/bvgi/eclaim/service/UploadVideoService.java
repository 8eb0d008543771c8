/*
 * Uploads queued videos from the local database to a claims server, one at a time, each as a
 * multipart POST. onCreate loads the first queued record and fills in the employee id and
 * repair-solution value. If the network is up it starts an UploadFileToServerVideo task, and
 * otherwise it stops itself. Each task streams the file in doInBackground. Its onPostExecute marks
 * a success in the database, refreshes or closes the video detail screen, and then either starts
 * the next task or stops the service. The outer img field is the shared cursor over the queue: the
 * background failure path and onPostExecute both replace it with the next record.
 */
package com.peltedor.bvgi.eclaim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.peltedor.bvgi.eclaim.Common;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.dbhandle.DataBaseHanlder;
import com.peltedor.bvgi.eclaim.fragment.VideoChiTietFragment;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class UploadVideoService extends Service {
    private DataBaseHanlder db;
    /**
     * The queue record being sent now. uploadFile reads its file path from here, and onPostExecute
     * reads it as the record just handled; both points move it to the next record through
     * select1Video.
     */
    private ImageAlbumObject img;
    private String idnv, IPSV;

    private SharedPreferences SPState;
    private final String SPname = "State";
    /**
     * Set back to 0 after each successful upload.
     */
    private long totalSize = 0;
    private int gps = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Raised first, so it is set even when creation stops the service at once; onDestroy
        // clears it again.
        Check.isUpload = true;
        // Records 1 or 0 depending on what HamDungChung.checkGPS reports when the service is
        // created.
        if (HamDungChung.checkGPS(this)) {
            gps = 1;
        } else {
            gps = 0;
        }
        try {
            db = DataBaseHanlder.getInstance(getApplicationContext());
            // Null when nothing waits in the queue, which leads to the stop just below.
            img = db.select1Video();

            SPState = getApplicationContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            // Empty string when no employee id has been stored.
            idnv = SPState.getString("idnhanvien", "");

            IPSV = "https://claims-portal.example:7789/";

            if (img == null) {
                // Stopping from onCreate still runs onDestroy, which lowers Check.isUpload.
                getApplicationContext().stopService(new Intent(getApplicationContext(), UploadVideoService.class));
            } else {
                img.setIdnhanvien(idnv);

                try {
                    // For document type 14 with a non-zero sub-type, a repair/replace value of 0
                    // maps to "0" and any other value to "1". For example, type 14, sub-type 3 and
                    // value 2 give "1". Every other record gets the encoded empty string.
                    // onPostExecute repeats this rule for the next record.
                    if (img.getLoaiHoSoChungTu() == 14 && img.getLoaiImage() != 0) {
                        if (img.getLoaiSuaChuaThayThe() == 0) {
                            img.setRepairSolution("0");
                        } else {
                            img.setRepairSolution("1");
                        }
                    } else {
                        img.setRepairSolution(HamDungChung.EncodeHttpPost(""));
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // With no network the record is left in the queue untouched, the service stops and
                // a toast is shown.
                if (!MD5.isNetworkAvailable(this.getApplicationContext())) {
                    getApplicationContext().stopService(new Intent(getApplicationContext(), UploadVideoService.class));
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.disconnect_server_image_auto_send_login), Toast.LENGTH_SHORT).show();
                } else {
                    // THREAD_POOL_EXECUTOR runs the task without queuing it behind other
                    // AsyncTasks on the default serial executor.
                    new UploadFileToServerVideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img);
                }
            }
        } catch (Exception ignored) {
            // Any exception while loading or preparing the first record stops the service.
            ignored.printStackTrace();
            Log.e("stopService", "2");
            getApplicationContext().stopService(new Intent(getApplicationContext(), UploadVideoService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Check.isUpload = false;
    }

    /**
     * One upload per instance. status turns to "0" only after an HTTP 200 and stays "-1"
     * otherwise, and onPostExecute reads it on the main thread to choose between the success and
     * failure paths.
     */
    private class UploadFileToServerVideo extends AsyncTask<ImageAlbumObject, Integer, String> {

        JSONObject OBJ;
        String status = "-1";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ImageAlbumObject... img) {
            // Wait longer before trying when there is no network
            if (!MD5.isNetworkAvailable(getApplicationContext())) {
                try {
                    // The upload is attempted after either delay: 5000 ms without network, 200 ms
                    // with it.
                    Thread.sleep(5000);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
            return uploadFile(img[0]);
        }

        @SuppressWarnings("deprecation")
        private String uploadFile(ImageAlbumObject img) {
            String responseString;
            String fullPathImage, url;
            String boundary = "UploadFormBoundary";

            try {
                // Only address and createDate are URL-encoded; the other values are joined as they
                // are, and pcUpload is always false.
                url =
                        "https://claims-api.example/EClaim/document/fileUploadMobile?" +
                                "address=" + URLEncoder.encode(img.getDiachi()) + "&" +
                                "claimId=" + img.getClaimId() + "&" +
                                "claimNumber=" + img.getIdalbum() + "&" +
                                "createDate=" + URLEncoder.encode(img.getThoigianchup()) + "&" +
                                "documentListId=" + img.getLoaiHoSoChungTu() + "&" +
                                "garaId=" + img.getGaraId() + "&" +
                                "lattitude=" + img.getVido() + "&" +
                                "longtitude=" + img.getKinhdo() + "&" +
                                "pcUpload=" + false + "&" +
                                "repairSolution=" + img.getRepairSolution() + "&" +
                                "subDocId=" + img.getLoaiImage();
                Log.e("UploadVideoService",url);
                status = "-1";
                HttpURLConnection urlConnection;
                URL urlToRequest = new URL(url);
                urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                String accessToken = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE).getString("accessttoken", "");
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Authorization",
                        "Bearer " + accessToken);
                urlConnection.setRequestProperty("actionId", "");
                // A fresh random UUID is sent with every request, retries included.
                urlConnection.setRequestProperty("submitId", UUID.randomUUID().toString());
                urlConnection.setRequestProperty("claimId", img.getClaimId());
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary here must match the "--UploadFormBoundary" part markers and the
                // closing "--UploadFormBoundary--" written into the body.
                urlConnection.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + boundary);
                // The body goes out as it is written, so the connection does not hold the whole video.
                urlConnection.setChunkedStreamingMode(0);


                DataOutputStream request;
                // Above API level 29 the stored path is parsed as a content URI and opened through
                // the ContentResolver; at 29 and below it is a path under an Eclaim folder.
                if (Build.VERSION.SDK_INT > 29) {
                    ParcelFileDescriptor video = getContentResolver().openFileDescriptor(Uri.parse(UploadVideoService.this.img.getPath()), "r");
                    request = new DataOutputStream(urlConnection.getOutputStream());
                    // The body is one boundary line, then one part named "files" with file name
                    // video.mp4, a blank line, the raw bytes, a CRLF, and the closing boundary.
                    request.writeBytes("--" + boundary + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\"video.mp4\"\r\n");
                    request.writeBytes("Content-Type:video/mp4\r\n\r\n");

                    FileInputStream fIn = new FileInputStream(video.getFileDescriptor());
                    int bufferLength;
                    // Each pass reads what the stream reports as readable, at most 1 MiB, so a
                    // long video never needs a buffer its own size.
                    bufferLength = Math.min(fIn.available(), 1024 * 1024);
                    byte[] buffer = new byte[bufferLength];

                    // read file and write it into form...
                    int bytesRead = fIn.read(buffer, 0, bufferLength);
                    // The loop ends as soon as a read returns 0 or -1.
                    while (bytesRead > 0) {
                        request.write(buffer, 0, bufferLength);
                        bufferLength = Math.min(fIn.available(), 1024 * 1024);
                        bytesRead = fIn.read(buffer, 0, bufferLength);
                    }
                    request.writeBytes("\r\n");
                    request.writeBytes("--" + boundary + "--" + "\r\n");
                    request.flush();
                    // Closing the stream finishes the chunked body; getResponseCode then waits for
                    // the server's reply.
                    request.close();

                    // Response code from the server
                    int serverResponseCode = urlConnection.getResponseCode();
                    fIn.close();
                    Log.d("responsecode", "" + serverResponseCode);
                    // Only 200 counts as success; any other code, 2xx included, goes down the
                    // failure path.
                    if (serverResponseCode == 200) {
                        status = "0";
                        // Get Response
                        InputStream is = urlConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            response.append(line).append('\n');
                        }
                        reader.close();
                        // Returning here skips the queue cleanup at the end of the method, because
                        // status is already "0".
                        return response.toString();

                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + serverResponseCode;
                        Log.d("rponseStringstatusCode", responseString);
                        status = "-1";
                    }
                } else {
                    if (Common.isExternalStorageWritable()) {
                        // The stored path is appended directly to the folder path, so it is
                        // expected to start with a separator: "/v1.mp4" gives "<external
                        // storage>/Eclaim/v1.mp4". Without writable external storage, the app's
                        // own Pictures directory is used instead.
                        fullPathImage = new File(Environment.getExternalStorageDirectory(), "Eclaim").getPath()
                                + UploadVideoService.this.img.getPath();
                        status = "-1";
                    } else {
                        fullPathImage = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eclaim").getPath()
                                + UploadVideoService.this.img.getPath();
                    }
                    request = new DataOutputStream(urlConnection.getOutputStream());
                    request.writeBytes("--" + boundary + "\r\n");
                    request.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\"video.mp4\"\r\n");
                    request.writeBytes("Content-Type:video/mp4\r\n\r\n");

                    // Streams the file with the same 1 MiB read loop as the branch above.
                    FileInputStream fIn = new FileInputStream(new File(fullPathImage));
                    int bufferLength;
                    bufferLength = Math.min(fIn.available(), 1024 * 1024);
                    byte[] buffer = new byte[bufferLength];

                    // read file and write it into form...
                    int bytesRead = fIn.read(buffer, 0, bufferLength);
                    while (bytesRead > 0) {
                        request.write(buffer, 0, bufferLength);
                        bufferLength = Math.min(fIn.available(), 1024 * 1024);
                        bytesRead = fIn.read(buffer, 0, bufferLength);
                    }
                    request.writeBytes("\r\n");
                    request.writeBytes("--" + boundary + "--" + "\r\n");
                    request.flush();
                    request.close();

                    // Response code from the server
                    int serverResponseCode = urlConnection.getResponseCode();
                    fIn.close();
                    Log.d("responsecode", "" + serverResponseCode);
                    if (serverResponseCode == 200) {
                        status = "0";
                        // Get Response
                        InputStream is = urlConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            response.append(line).append('\n');
                        }
                        reader.close();
                        return response.toString();

                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + serverResponseCode;
                        Log.d("rponseStringstatusCode", responseString);
                        status = "-1";
                    }
                }
            } catch (ClientProtocolException e) {
                // An exception raised after a 200, while reading the body, leaves status at "0",
                // so the upload still counts as sent. Earlier exceptions leave it at "-1".
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (Exception e) {
                responseString = e.toString();
                e.printStackTrace();
            }

            // On this background thread a failed upload removes the current queue row and loads the
            // next queued video into the service field.
            if (!"0".equals(status)) {
                // onPostExecute then sees the next record in the field rather than the failed one.
                db.deleteVideoQUEUEbyID(UploadVideoService.this.img.getIdimage());
                UploadVideoService.this.img = db.select1Video();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if ("0".equals(status)) {
                    // On success the failure path did not move the outer field, so img here is
                    // still the record just uploaded.
                    db.deleteVideoQUEUEbyID(img.getIdimage());
                    img.setType(ImageAlbumObject.TYPE_SERVER);
                    // Marks the album copy as sent, matched by its path.
                    db.updateVideoALBUMByPath(img);
                    totalSize = 0;
                    if (Config.Current_Activity != null) {
                        try {
                            // Posts onto the current activity's UI thread, passing a progress of
                            // 100 for this path to an open detail fragment.
                            Config.Current_Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (Config.Current_Fragment instanceof VideoChiTietFragment) {
                                            ((VideoChiTietFragment) Config.Current_Fragment).UpdateListImage(img.getIdalbum(), img.getPath(), 100);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    // A result of 0 from CheckAllSendVideo means no video in this album is still
                    // waiting. The album and its video records are then dropped.
                    if (db.CheckAllSendVideo(img.getIdalbum()) == 0) {
                        db.deleteALBUM(img.getIdalbum());
                        db.deleteAllVideoALBUM(img.getIdalbum());

                        // Raised once an album has been fully sent and removed.
                        Config.flagguixongalbum = true;
                    }
                    // Loads the next record so the decision below can either continue the queue or
                    // stop.
                    img = db.select1Video();
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            try {
                // The service stops when the queue is empty or the next record is already sent,
                // and an open detail screen is closed, whether the uploads went through or failed,
                // and told whether the last one went through.
                // Otherwise it keeps one upload running at a time by starting the next task only
                // from here.
                if (img == null || img.getType() == ImageAlbumObject.TYPE_SERVER) {
                    getApplicationContext().stopService(new Intent(getApplicationContext(), UploadVideoService.class));
                    Log.e("stopService", "1");
                    // close receives true only when the last attempt succeeded.
                    if (Config.Current_Fragment instanceof VideoChiTietFragment) {
                        ((VideoChiTietFragment) Config.Current_Fragment).close("0".equals(status));
                    }
                } else {
                    // Prepares the next record the same way onCreate prepares the first.
                    img.setIdnhanvien(idnv);
                    try {
                        if (img.getLoaiHoSoChungTu() == 14 && img.getLoaiImage() != 0) {
                            if (img.getLoaiSuaChuaThayThe() == 0) {
                                img.setRepairSolution("0");
                            } else {
                                img.setRepairSolution("1");
                            }
                        } else {
                            img.setRepairSolution(HamDungChung.EncodeHttpPost(""));
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    // A new task object each time, since an AsyncTask instance can execute only
                    // once.
                    new UploadFileToServerVideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value. When the
     * query gives a null cursor, it falls back to the URI's string form. getColumnIndexOrThrow
     * throws IllegalArgumentException if the column is absent.
     */
    public String getImagePath(Uri uri) {
        String[] fileColumn = {MediaStore.Images.Media.DATA};
        Cursor imageCursor = getContentResolver().query(uri, fileColumn, null, null, null);
        if (imageCursor != null) {
            // Moves to the first row before reading; the cursor is closed once the value has been
            // read.
            imageCursor.moveToFirst();
            String imagePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            imageCursor.close();
            return imagePath;
        }
        return uri.toString();
    }
}
