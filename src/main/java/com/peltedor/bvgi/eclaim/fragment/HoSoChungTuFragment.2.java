package com.peltedor.bvgi.eclaim.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.adapter.AdapterClaimOffline;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;
import com.peltedor.bvgi.eclaim.object.ChungTuOffline;
import com.peltedor.bvgi.eclaim.object.ClaimOffline;
import com.peltedor.bvgi.eclaim.object.DocumentOffline;
import com.peltedor.bvgi.eclaim.object.ImageOffline;
import com.peltedor.bvgi.eclaim.object.PhamViBaoHiemLH;
import com.peltedor.bvgi.eclaim.service.ClaimOfflineService;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoSoChungTuFragment extends Fragment {
    private String token = "";

    private ProgressDialog dialogUpload;
    private List<DocumentOffline> docsUpload;
    private DocumentOffline uploading;
    private List<ImageOffline> imageOfflineUploading;
    private ImageOffline loadingFile;
    private ClaimOffline claimOfflineSelected;

    // Tổng số lượng offline
    private Integer totalFile;
    // Số lượng đồng bộ thành công
    private Integer successFile;
    private String msgLoading;

    private Context ctx;

    private static ArrayList<PhamViBaoHiemLH> mInsuranceAreaList;
    private boolean isBasketBtvCth;
    private static CongViecGiamDinhVienRespon.CongViecGiamDinhVien congViecGiamDinhVien;

    boolean isChoice;
    // 1: phạm vi đã chọn, 2: chưa chọn
    int a;
    int claimScopeId;
    int count;
    private int typeCheck;
    private int typeCheckThietHaiNguoi;
    private int typeCheckLienQuanKhac;
    private int typeCheckBaoGiaSuaChua;
    private int typeCheckBienBanGiamDinh;

    public void dialogCapNhatHS() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        View layoutView = getLayoutInflater().inflate(R.layout.dialog_sync_claim_offline, null);
        Button btnUpdate = layoutView.findViewById(R.id.bt_update);
        Button btnHuy = layoutView.findViewById(R.id.btn_huy);
        EditText created_date = layoutView.findViewById(R.id.createdDate);
        AutoCompleteTextView autoCompleteTextView = layoutView.findViewById(R.id.ed_claimOffline);
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.layout(50, 50, 50, 50);
        dataClaimOffline(autoCompleteTextView, created_date);
        dialogBuilder.setView(layoutView);
        AlertDialog alertDialog = dialogBuilder.create();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text "Chọn biển số xe" is the dummy first entry that dataClaim
                // inserts, so it is not treated as a real selection.
                if (claimOfflineSelected != null && claimOfflineSelected.getRegistrationNo() != null &&
                        !claimOfflineSelected.getRegistrationNo().equals("Chọn biển số xe")) {

                    docsUpload = new ArrayList<>();

                    // Xử lý lấy danh sách file cần up lên server
                    if (claimOfflineSelected != null && claimOfflineSelected.getChungTuOfflines() != null &&
                            claimOfflineSelected.getChungTuOfflines().size() > 0) {

                        for (ChungTuOffline ctOffline : claimOfflineSelected.getChungTuOfflines()) {
                            if (ctOffline != null && ctOffline.getDocumentOfflines() != null &&
                                    ctOffline.getDocumentOfflines().size() > 0) {

                                for (DocumentOffline documentOfflineItem : ctOffline.getDocumentOfflines()) {
                                    if (documentOfflineItem != null && documentOfflineItem.getImageOfflines() != null &&
                                            documentOfflineItem.getImageOfflines().size() > 0) {

                                        // Check nếu chỉ có plus thì bỏ qua
                                        Integer isSync = 0;
                                        for (ImageOffline imageOfflineItem : documentOfflineItem.getImageOfflines()) {
                                            if (imageOfflineItem != null && imageOfflineItem.getUrl() != null
                                                    && !imageOfflineItem.getUrl().equals("PLUS")) {
                                                isSync += 1;
                                            }
                                        }
                                        if (isSync > 0) {
                                            docsUpload.add(documentOfflineItem);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    alertDialog.cancel();

                    if (docsUpload != null && docsUpload.size() > 0) {
                        // Lưu lịch sử bắt đầu đồng bộ
                        updateHistorySync(congViecGiamDinhVien.getId(), claimOfflineSelected.getRegistrationNo(), claimOfflineSelected.getCreatedDate());

                        // Before the first document is set up, successFile and totalFile may still
                        // be null, and the string concatenation prints them as "null".
                        // uploadDocNext then overwrites this message.
                        dialogUpload = ProgressDialog.show(ctx, "", msgLoading + successFile + "/" + totalFile, true, false);
                        uploading = null;
                        uploadDocNext();
                    }
                    else {
                        Toast.makeText(getContext(), "Hồ sơ bạn chọn chưa có ảnh để đồng bộ.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getContext(), "Chưa chọn hồ sơ offline", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Drives the sync as a chain: each call drops the document just finished from docsUpload, then
     * starts the first remaining one. The chain only moves on from upload callbacks, so only one
     * request is ever in flight.
     */
    private void uploadDocNext() {
        if (docsUpload != null && docsUpload.size() > 0) {
            // A null uploading means this is the first call for the batch, so there is no finished
            // document to remove yet. The click handler resets it to null before calling in.
            if (uploading != null) {
                // Xóa file đã upload trên local
                if (loadingFile != null) {
                    // The last image of a document is removed here, not in upLoadFile, because
                    // checkUpload jumps straight to this method once successFile reaches
                    // totalFile.
                    imageOfflineUploading.remove(loadingFile);
                    removeFileAfterSync();
                    loadingFile = null;
                }

                // Removal is by equality against the head of the list, so the loop ends when the
                // list is empty.
                docsUpload.remove(uploading);
            }

            if (docsUpload != null && docsUpload.size() > 0) {
                uploading = docsUpload.get(0);

                // Đặt lại bộ đếm tiến trình upload
                totalFile = 0;
                successFile = 0;
                msgLoading = "Đang đồng bộ - " + uploading.getName() + ": ";

                // Lấy ảnh của document
                imageOfflineUploading = new ArrayList<>();
                // "PLUS" entries are skipped here just as in the selection filter. Every document
                // that reaches this point has at least one real image, so totalFile is at least 1.
                for (ImageOffline imageOfflineItem : uploading.getImageOfflines()) {
                    if (imageOfflineItem != null && imageOfflineItem.getUrl() != null &&
                            !imageOfflineItem.getUrl().equals("PLUS")) {
                        imageOfflineUploading.add(imageOfflineItem);
                        totalFile += 1;
                    }
                }

                // Bắt đầu upload file
                loadingFile = null;
                // upLoadFile only enqueues a request, so this call returns before any upload
                // finishes. The message set below is shown before any callback arrives.
                upLoadFile();

                // The message shows successFile + 1, the index of the file now being sent. With 3
                // files it starts at "1/3".
                dialogUpload.setMessage(msgLoading + (successFile + 1) + "/" + totalFile);
            }
            else {
                // All documents are done. The counters are cleared, the list is refreshed, and the
                // whole offline claim is then deleted from local storage.
                totalFile = 0;
                successFile = 0;
                msgLoading = "";

                dialogUpload.cancel();

                getAllFileImage(getView());

                new ClaimOfflineService().remove(claimOfflineSelected, getContext());
                Toast.makeText(getContext(), "Cập nhật chứng từ offline thành công.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void dataClaim(Spinner spinner, EditText created_date) {
        List<ClaimOffline> claimOffline = new ClaimOfflineService().getClaims(getContext());
        claimOffline.add(0, new ClaimOffline("Chọn biển số xe"));

        ArrayAdapter<ClaimOffline> claimOfflineArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, claimOffline);
        claimOfflineArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(claimOfflineArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    created_date.setText(claimOffline.get(position).getCreatedDate());
                    claimOfflineSelected = claimOffline.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void dataClaimOffline(AutoCompleteTextView autoCompleteTextView, EditText created_date) {
        List<ClaimOffline> claimOffline = new ClaimOfflineService().getClaims(getContext());

        AdapterClaimOffline adapterLPB = new AdapterClaimOffline(getContext(), android.R.layout.simple_spinner_item, claimOffline);

        // With four or more claims the drop-down height is fixed so the list scrolls instead of
        // growing.
        if (claimOffline != null && claimOffline.size() >= 4) {
            autoCompleteTextView.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.auto_dimen_110dp));
        }

        adapterLPB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoCompleteTextView.setAdapter(adapterLPB);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The clicked item is matched back to a claim through the String.valueOf text,
                    // which has to equal the registration number. If two claims share a plate, the
                    // first one in the list wins.
                    String regisNo = (String.valueOf(adapterView.getItemAtPosition(position)));
                    if (claimOffline != null && regisNo != null) {
                        for (ClaimOffline claimOfflineItem : claimOffline) {
                            if (claimOfflineItem != null && claimOfflineItem.getRegistrationNo() != null &&
                                    regisNo.equals(claimOfflineItem.getRegistrationNo())) {
                                created_date.setText(claimOfflineItem.getCreatedDate());
                                claimOfflineSelected = claimOfflineItem;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoCompleteTextView.showDropDown();
                // Returning false lets normal touch handling, such as cursor placement and focus,
                // go on after the drop-down is opened.
                return false;
            }
        });
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is a CharSequence and claimOfflineSelected is a ClaimOffline, so the equals
                // check is never true. Any text change clears the selection and the date whenever
                // a claim with a registration number is selected.
                if (claimOfflineSelected != null && claimOfflineSelected.getRegistrationNo() != null &&
                        (s == null || s.length() == 0 || !s.equals(claimOfflineSelected))) {
                    claimOfflineSelected = null;
                    created_date.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the field is cleared, the full list is shown again after a short delay of
                // 100 ms instead of at once.
                if (editable == null || editable.length() == 0) {
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            autoCompleteTextView.showDropDown();
                        }
                    };
                    handler.postDelayed(r, 100);
                }
            }
        });

    }

    /**
     * Sends the images of the current document one at a time. Before taking the next one, it drops
     * the image that was just confirmed from the list and writes the shorter list back to local
     * storage. That way, an interrupted sync leaves only the images not yet sent.
     */
    private void upLoadFile() {
        if (imageOfflineUploading != null && imageOfflineUploading.size() > 0) {
            if (loadingFile != null) {
                // Xóa file đã upload trên local
                imageOfflineUploading.remove(loadingFile);
                removeFileAfterSync();
            }

            if (imageOfflineUploading.size() > 0) {
                loadingFile = imageOfflineUploading.get(0);
                startUpload(loadingFile.getUrl(), uploading.getId(), congViecGiamDinhVien.getId());
            }
        }
        else {
            // An empty image list moves straight on to the next document.
            uploadDocNext();
        }
    }

    /**
     * Writes the current remaining image list back into the matching document of the selected
     * claim, matched by id. It then saves the whole claim under its registration number.
     */
    private void removeFileAfterSync() {
        if (claimOfflineSelected != null && claimOfflineSelected.getChungTuOfflines() != null &&
                claimOfflineSelected.getChungTuOfflines().size() > 0) {
            for (ChungTuOffline ctOffline : claimOfflineSelected.getChungTuOfflines()) {
                if (ctOffline != null && ctOffline.getDocumentOfflines() != null &&
                        ctOffline.getDocumentOfflines().size() > 0) {
                    for (DocumentOffline documentOfflineItem : ctOffline.getDocumentOfflines()) {
                        if (documentOfflineItem != null && documentOfflineItem.getId() != null) {
                            if (uploading != null && uploading.getId() != null && documentOfflineItem.getId().equals(uploading.getId())) {
                                documentOfflineItem.setImageOfflines(imageOfflineUploading);
                                break;
                            }
                        }
                    }
                }
            }
        }
        new ClaimOfflineService().updateByRegistrationNo(claimOfflineSelected, getContext());
    }

    // Upload file lên server
    private void startUpload(String url, Long id, String claimId) {
        try {
            PelteDorApi apiService =
                    ServiceUtils.createURL("https://api.example", getContext());
            String strToken = "Bearer ".concat(token);

            // The stored url is turned into a file path through the media store. A null path is
            // raised as an exception so it goes through the same failure handling below.
            String path = getImagePath(Uri.parse(url));
            File file = null;
            if (path != null) {
                file = new File(path);
            }
            else {
                throw new Exception("File không tồn tại.");
            }

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);

            // The file is tagged with the claim id and the document id, so the server places it in
            // the right document list.
            HashMap<String, String> data =new HashMap<>();
            data.put("claimId", claimId);
            data.put("documentListId", id.toString());
            data.put("displayColor", "GREEN");

            apiService.fileUploadMobileV1(strToken, body, data).enqueue(new Callback<Object>() {

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        checkUpload();
                    } else {
                        // The totalFile > 0 check keeps the failure toast and dialog cancel from
                        // repeating once a failure has already reset the counters. After a failure
                        // the chain stops: nothing calls upLoadFile again.
                        if (totalFile > 0) {
                            Toast.makeText(getContext(), "Đồng bộ thất bại.", Toast.LENGTH_LONG).show();

                            if (dialogUpload != null) {
                                dialogUpload.cancel();
                            }

                            totalFile = 0;
                            successFile = 0;
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (totalFile > 0) {
                        Toast.makeText(getContext(), "Đồng bộ thất bại.", Toast.LENGTH_LONG).show();

                        if (dialogUpload != null) {
                            dialogUpload.cancel();
                        }

                        totalFile = 0;
                        successFile = 0;
                    }
                }

            });
        }
        catch (Exception e) {
            // This covers local errors, such as a missing file or a non-numeric id, the same way
            // it covers a server failure.
            if (totalFile > 0) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Đồng bộ thất bại. (" + e.getMessage() + ")", Toast.LENGTH_LONG).show();

                if (dialogUpload != null) {
                    dialogUpload.cancel();
                }

                totalFile = 0;
                successFile = 0;
            }
        }
    }

    // Check upload thành công
    private void checkUpload() {
        // After this increment the message shows the next file index. Once successFile reaches
        // totalFile, the next document takes over and resets the text.
        successFile += 1;
        dialogUpload.setMessage(msgLoading + (successFile + 1) + "/" + totalFile);

        if (successFile >= totalFile) {
            // Chuyển sang loại tiếp
            uploadDocNext();
        }
        else {
            // Up lên server
            upLoadFile();
        }
    }

    // Lưu lịch sử đồng bộ
    private void updateHistorySync(String giamDinhId, String regisNo, String createDateOffline) {
        JsonObject jsonObject = new JsonObject();
        // giamDinhId must be numeric when present. A non-numeric value throws
        // NumberFormatException on the caller's thread.
        jsonObject.addProperty("claimId", (giamDinhId != null ? Long.valueOf(giamDinhId) : null));
        jsonObject.addProperty("plateNumber", regisNo);
        jsonObject.addProperty("createdDateOffline", createDateOffline);

        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer ".concat(token));

        PelteDorApi apiService = ServiceUtils.createURL("https://api.example", getContext());

        apiService.offlineSync(header, jsonObject).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    // get image path
    public String getImagePath(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        // If the resolver returns null, for example for a plain file path string, the uri text
        // itself is used as the path. An empty cursor would make moveToFirst fail and getString
        // throw.
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        } else {
            path = uri.toString();
        }
        return path;
    }

    @Override
    public void onStart() {
        // Check gói
        typeCheck = 0;
        typeCheckThietHaiNguoi = 0;
        typeCheckLienQuanKhac = 0;
        typeCheckBaoGiaSuaChua = 0;


        if (isBasketBtvCth) {
            checkChoiceBtvCth();
        } else {
            checkChoice();
        }

        super.onStart();
    }

    private void checkChoiceBtvCth() {
        if (mInsuranceAreaList != null) {
            for (PhamViBaoHiemLH item : mInsuranceAreaList) {
                isChoice = item.isSelectedScope();
                // getClaimScopeId must be a numeric string, otherwise parseInt throws and onStart
                // fails.
                claimScopeId = Integer.parseInt(item.getClaimScopeId());

                if (isChoice) {
                    a = 1;
                } else {
                    a = 2;
                }
                // Flags are only raised to 1, never lowered, so the result is the union of all
                // selected scopes. 1 means a scope was chosen, 2 means none was.
                if (a == 1) {   //check xem đã cập nhật phạm vi bồi thường chưa
                    if (claimScopeId == 2) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "1");
                    } else if (claimScopeId == 3) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "2");
                    } else if (claimScopeId == 5) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "3");
                    } else if (claimScopeId == 1) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckBaoGiaSuaChua = 1;
                        typeCheckBienBanGiamDinh = 1;
                        Log.e("CHAYVAODAY", "5");
                    } else if (claimScopeId == 4) {
                        typeCheckLienQuanKhac = 1;
                        typeCheckThietHaiNguoi = 1;
                        Log.e("CHAYVAODAY", "6");
                    }
                    Log.e("CHAYVAODAY", "7");
                } else {
                    // count is a field that is never reset, and it is incremented for every
                    // unselected item, once per unselected item in the outer loop. With 3 items
                    // all unselected, it reaches 9, not 3, so the equality below holds only on the
                    // first pass.
                    for (int j = 0; j < mInsuranceAreaList.size(); j++) {
                        boolean isChoiceCount = mInsuranceAreaList.get(j).isSelectedScope();
                        if (!isChoiceCount) {
                            count++;
                        }
                    }
                    if (count == mInsuranceAreaList.size()) {
                        typeCheck = 2;
                        typeCheckThietHaiNguoi = 2;
                        typeCheckLienQuanKhac = 2;
                        typeCheckBaoGiaSuaChua = 2;
                        typeCheckBienBanGiamDinh = 2;

                        Log.e("COUNTSIZE1", String.valueOf(count));
                        Log.e("typeCheckLienQuanKhac", String.valueOf(typeCheck));
                    }
                }
            }
        } else {
            // With no scope list at all, every flag is set to "not chosen".
            typeCheckThietHaiNguoi = 2;
            typeCheckLienQuanKhac = 2;
            typeCheckBaoGiaSuaChua = 2;
            typeCheckBienBanGiamDinh = 2;
        }
    }
}
