/*
 * Downloads the file for a claim id and an idGrara value and shows it in a PDFView. getInstance
 * stores both ids on one shared instance. onViewCreated reads the bearer token from
 * SharedPreferences, parses idGrara and calls getDataFile. Its Retrofit callback starts an
 * AsyncTask that copies the response body to filepdf.pdf in the external cache directory through
 * writeResponseBodyToDisk. The PDF is loaded only after that copy reports success, and both places
 * build the file path the same way, so the two must stay in step.
 */
package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class File_PDF_Fragment extends Fragment {
    /**
     * Reused by every getInstance call, so the fragment object, its views and its fields persist
     * between displays.
     */
    private static File_PDF_Fragment instance = null;
    private PDFView pdfView;
    private ImageButton imageButton;
    private ProgressDialog dialogLoadFile;
    /**
     * Set only by getInstance; it stays 0 if the fragment is created some other way.
     */
    private int ClaimId;
    private SharedPreferences sharedPreferences;
    /**
     * Empty when no token is stored, which still sends a header of just "Bearer ".
     */
    private String token = "";
    private String idGrara = "";
    private int idgrara = 0;

    /**
     * Returns one shared instance and overwrites ClaimId and idGrara on each call.
     */
    public static File_PDF_Fragment getInstance(int claiId, String idGrara) {
        if (instance == null) {
            instance = new File_PDF_Fragment();
        }
        instance.ClaimId = claiId;
        instance.idGrara = idGrara;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_file_pdf, container, false);
        pdfView = view.findViewById(R.id.pdfView);
        imageButton = view.findViewById(R.id.ib_back_pdf);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = getContext().getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessttoken", "");
        // parseInt throws NumberFormatException on a non-numeric string. An empty string means
        // the claim's own file: garage 0, also after a garage's file was shown.
        idgrara = idGrara.equals("") ? 0 : Integer.parseInt(idGrara);
        // Runs each time the view is created, so coming back to this fragment downloads the file
        // again.
        getDataFile(idgrara);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Popping the back stack returns to the fragment that was shown before this one.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void getDataFile(int idgrara) {
        try {
            // The dialog is indeterminate and not cancelable, so only the response or failure
            // callback removes it.
            dialogLoadFile = ProgressDialog.show(getContext(), "", getString(R.string.dialog_waiting), true, false);
            PelteDorApi pelteDorApi = ServiceUtils.createURL("https://api.example", getContext());
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + token);
            // The request carries ClaimId as stored by getInstance and the parsed idgrara.
            Call<ResponseBody> fileCall = pelteDorApi.getDataFile(mHeaders, ClaimId, idgrara);
            // enqueue returns at once. Retrofit on Android calls onResponse or onFailure on the
            // main thread, where dismissing the dialog and starting the AsyncTask are allowed.
            fileCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // body() is null for a non-2xx response. writeResponseBodyToDisk then returns
                    // false.
                    final ResponseBody responseBody = response.body();
                    dialogLoadFile.dismiss();
                    // doInBackground runs the file copy off the main thread. onPostExecute then
                    // runs on the main thread and reads writtenToDisk, which the worker set.
                    AsyncTask<Void, Void, Void> taskDownFile = new AsyncTask<Void, Void, Void>() {
                        boolean writtenToDisk = false;

                        @Override
                        protected Void doInBackground(Void... params) {
                            writtenToDisk = writeResponseBodyToDisk(responseBody);
                            Log.e("test", String.valueOf(writtenToDisk));
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // getActivity is null if the fragment was detached while the download
                            // ran; then nothing is loaded. The path below must match the one
                            // writeResponseBodyToDisk writes.
                            if (writtenToDisk && getActivity() != null) {
                                String filepath = getActivity().getExternalCacheDir() + File.separator + "filepdf.pdf";
                                File filePDF = new File(filepath);

                                // The PDF opens with no password on page 0, scrolls vertically,
                                // and allows double tap zoom.
                                pdfView.fromFile(filePDF)
                                        .password(null)
                                        .defaultPage(0)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .enableDoubletap(true)
                                        .load();
                            }

                        }
                    };
                    taskDownFile.execute();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // getString throws IllegalStateException once the fragment is no longer
                        // attached, so the catch keeps a late failure callback from crashing.
                        dialogLoadFile.dismiss();
                        Toast.makeText(getContext(), getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only after the whole body is copied and flushed. A null body, a detached
     * fragment, or an IOException while copying or closing gives false. Each download overwrites
     * the same file.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        if (body == null || getActivity() == null) {
            return false;
        }
        try {
            File filePDF = new File(getActivity().getExternalCacheDir() + File.separator + "filepdf.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                // contentLength is -1 when the server sends no length; the value is only logged.
                long filesize = body.contentLength();
                long fileSizeDowloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filePDF);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1)
                    {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    // For a 10000-byte body read in full buffers, the log shows 4096, 8192 and
                    // then 10000 of 10000.
                    fileSizeDowloaded += read;
                    Log.d("File Download: ", fileSizeDowloaded + " of " + filesize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // The finally block runs after both return true and return false. An IOException
                // from close reaches the outer catch and turns the result into false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
