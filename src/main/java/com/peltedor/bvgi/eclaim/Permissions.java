/*
 * Holds string keys that are checked against a stored set of granted permission codes. It also
 * holds status and job-type codes, two enums of screen states and a fixed catalogue of photo
 * document blocks. isPermission reads the granted codes from the private SharedPreferences file
 * "shaperent_eclaim" under "SP_PERMISSION_LIST"; code elsewhere must have written that set,
 * otherwise every check returns false. The photo catalogue is parsed once from an embedded JSON
 * array when the class is first loaded and kept in ALL_PHOTO_BLOCK, which getNameFrom then
 * searches by id. Every member is static, so callers need no instance.
 */
package com.peltedor.bvgi.eclaim;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.peltedor.bvgi.eclaim.object.PhotoBlockType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Each key's value is identical to its constant name, so a granted code in the stored set must be
 * spelled like the name, although isPermission ignores case when comparing.
 */
public class Permissions {
    // key, SP_PERMISSION_LIST
    public static final String MF_LOSSINFO_DRIVER="MF_LOSSINFO_DRIVER";
    public static final String MF_LOSSINFO_DETAIL="MF_LOSSINFO_DETAIL";
    public static final String MF_LOSSINFO_CLAIM="MF_LOSSINFO_CLAIM";
    public static final String MF_LOSSINFO_CIRCUMSTANCE="MF_LOSSINFO_CIRCUMSTANCE";

    //Màn hình chọn giám định viên để chuyển hồ sơ
    public static final String MF_FORWARDJOB_TO_INSPECTOR="MF_FORWARDJOB_TO_INSPECTOR";

    public static final String MF_SURVEYREAL_HISTORY="MF_SURVEYREAL_HISTORY";
    public static final String MF_SURVEYREAL_GARA_INFO="MF_SURVEYREAL_GARA_INFO";
    public static final String MF_SURVEYREAL_POLICYDETAIL="MF_SURVEYREAL_POLICYDETAIL";
    public static final String MF_SURVEYREAL_CLAIMHISTORY="MF_SURVEYREAL_CLAIMHISTORY";

    /**
     * Several keys come in pairs that differ only by a _URN suffix; each is a separate code, so
     * granting one does not grant the other.
     */
    public static final String MF_CREATE_CREATESAVE_URN = "MF_CREATE_CREATESAVE_URN";
    public static final String MF_CREATE_CREATESAVECLOSE_URN = "MF_CREATE_CREATESAVECLOSE_URN";
    public static final String MF_TAKEJOB_OTHER = "MF_TAKEJOB_OTHER";
    public static final String MF_TAKEJOB_GARA = "MF_TAKEJOB_GARA";
    public static final String MF_TAKEJOB_REALPLACE = "MF_TAKEJOB_REALPLACE";
    public static final String MF_CREATE_CREATESAVE = "MF_CREATE_CREATESAVE";
    public static final String MF_CREATE_CREATESAVECLOSE = "MF_CREATE_CREATESAVECLOSE";
    public static final String MF_COMMON_SEARCH  = "MF_COMMON_SEARCH";
    public static final String MF_COMMON_FORGET  = "MF_COMMON_FORGET";
    public static final String MF_COMMON_HELP  = "MF_COMMON_HELP";
    public static final String MF_IMAGE_BTV  = "MF_IMAGE_BTV";


    public static final String MF_CREATE_INSPECTGARA_GETJOB = "MF_CREATE_INSPECTGARA_GETJOB";//khởi tạo công việc tại gara
    public static final String MF_CREATE_INSPECTGARA_GETJOB_URN= "MF_CREATE_INSPECTGARA_GETJOB_URN";// khởi tạo công việc tại gara

    public static final String MF_SURVEYREAL_STOP_REALINSPECT  = "MF_SURVEYREAL_STOP_REALINSPECT";
    public static final String MF_SURVEYREAL_INPROGRESS_REALINSPECT  = "MF_SURVEYREAL_INPROGRESS_REALINSPECT";
    public static final String MF_SURVEYREAL_FINISH_REALINSPECT  = "MF_SURVEYREAL_FINISH_REALINSPECT";

    /**
     * Suffixes run 1 to 26 and then 29, the same numbers as photo block ids in getPhotoBlockData;
     * ids 28, 52, 53 and 2999 from that list have no key in this series.
     */
    public static final String MF_SURVEYREAL_CAPTUREDOC1  = "MF_SURVEYREAL_CAPTUREDOC1";
    public static final String MF_SURVEYREAL_CAPTUREDOC2  = "MF_SURVEYREAL_CAPTUREDOC2";
    public static final String MF_SURVEYREAL_CAPTUREDOC3  = "MF_SURVEYREAL_CAPTUREDOC3";
    public static final String MF_SURVEYREAL_CAPTUREDOC4  = "MF_SURVEYREAL_CAPTUREDOC4";
    public static final String MF_SURVEYREAL_CAPTUREDOC5  = "MF_SURVEYREAL_CAPTUREDOC5";
    public static final String MF_SURVEYREAL_CAPTUREDOC6  = "MF_SURVEYREAL_CAPTUREDOC6";
    public static final String MF_SURVEYREAL_CAPTUREDOC7  = "MF_SURVEYREAL_CAPTUREDOC7";
    public static final String MF_SURVEYREAL_CAPTUREDOC8  = "MF_SURVEYREAL_CAPTUREDOC8";
    public static final String MF_SURVEYREAL_CAPTUREDOC9  = "MF_SURVEYREAL_CAPTUREDOC9";
    public static final String MF_SURVEYREAL_CAPTUREDOC10  = "MF_SURVEYREAL_CAPTUREDOC10";
    public static final String MF_SURVEYREAL_CAPTUREDOC11  = "MF_SURVEYREAL_CAPTUREDOC11";
    public static final String MF_SURVEYREAL_CAPTUREDOC12  = "MF_SURVEYREAL_CAPTUREDOC12";
    public static final String MF_SURVEYREAL_CAPTUREDOC13  = "MF_SURVEYREAL_CAPTUREDOC13";
    public static final String MF_SURVEYREAL_CAPTUREDOC14  = "MF_SURVEYREAL_CAPTUREDOC14";
    public static final String MF_SURVEYREAL_CAPTUREDOC15  = "MF_SURVEYREAL_CAPTUREDOC15";
    public static final String MF_SURVEYREAL_CAPTUREDOC16  = "MF_SURVEYREAL_CAPTUREDOC16";
    public static final String MF_SURVEYREAL_CAPTUREDOC17  = "MF_SURVEYREAL_CAPTUREDOC17";
    public static final String MF_SURVEYREAL_CAPTUREDOC18  = "MF_SURVEYREAL_CAPTUREDOC18";
    public static final String MF_SURVEYREAL_CAPTUREDOC19  = "MF_SURVEYREAL_CAPTUREDOC19";
    public static final String MF_SURVEYREAL_CAPTUREDOC20  = "MF_SURVEYREAL_CAPTUREDOC20";

    public static final String MF_SURVEYREAL_CAPTUREDOC21  = "MF_SURVEYREAL_CAPTUREDOC21";
    public static final String MF_SURVEYREAL_CAPTUREDOC22  = "MF_SURVEYREAL_CAPTUREDOC22";
    public static final String MF_SURVEYREAL_CAPTUREDOC23  = "MF_SURVEYREAL_CAPTUREDOC23";
    public static final String MF_SURVEYREAL_CAPTUREDOC24  = "MF_SURVEYREAL_CAPTUREDOC24";
    public static final String MF_SURVEYREAL_CAPTUREDOC25  = "MF_SURVEYREAL_CAPTUREDOC25";
    public static final String MF_SURVEYREAL_CAPTUREDOC26  = "MF_SURVEYREAL_CAPTUREDOC26";
    public static final String MF_SURVEYREAL_CAPTUREDOC29  = "MF_SURVEYREAL_CAPTUREDOC29";

    public static final String MF_SURVEYREAL_ALERTBASKET = "MF_SURVEYREAL_ALERTBASKET";
    public static final String MF_SURVEYREAL_ESTIMATE = "MF_SURVEYREAL_ESTIMATE";
    public static final String MF_SURVEYGARA_INPROGRESS="MF_SURVEYGARA_INPROGRESS";
    public static final String MF_SURVEYGARA_FINISH="MF_SURVEYGARA_FINISH";
    public static final String MF_SURVEYGARA_STOP="MF_SURVEYGARA_STOP";
    public static final String MF_SURVEYGARA_POLICYDETAIL="MF_SURVEYGARA_POLICYDETAIL";
    public static final String MF_SURVEYGARA_CLAIMHISTORY="MF_SURVEYGARA_CLAIMHISTORY";
    public static final String MF_SURVEYGARA_HISTORY="MF_SURVEYGARA_HISTORY";

    //Các button hành động với hồ sơ
    public static final String MF_SURVEYGARA_CAPTURE1="MF_SURVEYGARA_CAPTURE1";
    public static final String MF_SURVEYGARA_CAPTURE2="MF_SURVEYGARA_CAPTURE2";
    public static final String MF_SURVEYGARA_CAPTURE3="MF_SURVEYGARA_CAPTURE3";
    public static final String MF_SURVEYGARA_CAPTURE4="MF_SURVEYGARA_CAPTURE4";
    public static final String MF_SURVEYGARA_CAPTURE5="MF_SURVEYGARA_CAPTURE5";
    public static final String MF_SURVEYGARA_CAPTURE6="MF_SURVEYGARA_CAPTURE6";
    public static final String MF_SURVEYGARA_CAPTURE7="MF_SURVEYGARA_CAPTURE7";
    public static final String MF_SURVEYGARA_CAPTURE8="MF_SURVEYGARA_CAPTURE8";
    public static final String MF_SURVEYGARA_CAPTURE9="MF_SURVEYGARA_CAPTURE9";
    public static final String MF_SURVEYGARA_CAPTURE10="MF_SURVEYGARA_CAPTURE10";
    public static final String MF_SURVEYGARA_CAPTURE11="MF_SURVEYGARA_CAPTURE11";
    public static final String MF_SURVEYGARA_CAPTURE12="MF_SURVEYGARA_CAPTURE12";
    public static final String MF_SURVEYGARA_CAPTURE13="MF_SURVEYGARA_CAPTURE13";
    public static final String MF_SURVEYGARA_CAPTURE14="MF_SURVEYGARA_CAPTURE14";
    public static final String MF_SURVEYGARA_CAPTURE15="MF_SURVEYGARA_CAPTURE15";
    public static final String MF_SURVEYGARA_CAPTURE16="MF_SURVEYGARA_CAPTURE16";
    public static final String MF_SURVEYGARA_CAPTURE17="MF_SURVEYGARA_CAPTURE17";
    public static final String MF_SURVEYGARA_CAPTURE18="MF_SURVEYGARA_CAPTURE18";
    public static final String MF_SURVEYGARA_CAPTURE19="MF_SURVEYGARA_CAPTURE19";
    public static final String MF_SURVEYGARA_CAPTURE20="MF_SURVEYGARA_CAPTURE20";
    public static final String MF_SURVEYGARA_CAPTURE21="MF_SURVEYGARA_CAPTURE21";
    public static final String MF_SURVEYGARA_CAPTURE22="MF_SURVEYGARA_CAPTURE22";
    public static final String MF_SURVEYGARA_CAPTURE23="MF_SURVEYGARA_CAPTURE23";
    public static final String MF_SURVEYGARA_CAPTURE24="MF_SURVEYGARA_CAPTURE24";
    public static final String MF_SURVEYGARA_CAPTURE25="MF_SURVEYGARA_CAPTURE25";
    public static final String MF_SURVEYGARA_CAPTURE26="MF_SURVEYGARA_CAPTURE26";
    public static final String MF_SURVEYGARA_CAPTURE29="MF_SURVEYGARA_CAPTURE29";
    /**
     * This key has no numeric suffix, so it is a separate code from the numbered series above it.
     */
    public static final String MF_SURVEYGARA_CAPTURE="MF_SURVEYGARA_CAPTURE";
    public static final String MF_SURVEYGARA_UPDATEESTIMATE="MF_SURVEYGARA_UPDATEESTIMATE";

    //BASKET
    public static final String MF_TAB_DOCUMENT="MF_TAB_DOCUMENT";
    public static final String MF_BASKET_INPROGRESS="MF_BASKET_INPROGRESS";
    public static final String MF_BASKET_INSPECTREAL="MF_BASKET_INSPECTREAL";
    public static final String MF_BASKET_INSPECTDETAIL="MF_BASKET_INSPECTDETAIL";
    public static final String MF_BASKET_STOP="MF_BASKET_STOP";
    public static final String MF_BASKET_NOTASSIGN="MF_BASKET_NOTASSIGN";
    public static final String MF_BASKET_NOTRECEIVE="MF_BASKET_NOTRECEIVE";
    //BASKET

    //BTV
    public static final String MF_BASKET_BTV_TV="MF_BASKET_BTV_TV";
    public static final String MF_BASKET_BTV_CPD="MF_BASKET_BTV_CPD";
    public static final String MF_BASKET_BTV_CTH="MF_BASKET_BTV_CTH";

    // BTV thao tac with ho so
    public static final String MF_BTV_CAPTURE="MF_BTV_CAPTURE";
    /**
     * Uses the same numbering as the garage and on-site capture series: 1 to 26, then 29.
     */
    public static final String MF_BTV_CAPTURE1="MF_BTV_CAPTURE1";
    public static final String MF_BTV_CAPTURE2="MF_BTV_CAPTURE2";
    public static final String MF_BTV_CAPTURE3="MF_BTV_CAPTURE3";
    public static final String MF_BTV_CAPTURE4="MF_BTV_CAPTURE4";
    public static final String MF_BTV_CAPTURE5="MF_BTV_CAPTURE5";
    public static final String MF_BTV_CAPTURE6="MF_BTV_CAPTURE6";
    public static final String MF_BTV_CAPTURE7="MF_BTV_CAPTURE7";
    public static final String MF_BTV_CAPTURE8="MF_BTV_CAPTURE8";
    public static final String MF_BTV_CAPTURE9="MF_BTV_CAPTURE9";
    public static final String MF_BTV_CAPTURE10="MF_BTV_CAPTURE10";
    public static final String MF_BTV_CAPTURE11="MF_BTV_CAPTURE11";
    public static final String MF_BTV_CAPTURE12="MF_BTV_CAPTURE12";
    public static final String MF_BTV_CAPTURE13="MF_BTV_CAPTURE13";
    public static final String MF_BTV_CAPTURE14="MF_BTV_CAPTURE14";
    public static final String MF_BTV_CAPTURE15="MF_BTV_CAPTURE15";
    public static final String MF_BTV_CAPTURE16="MF_BTV_CAPTURE16";
    public static final String MF_BTV_CAPTURE17="MF_BTV_CAPTURE17";
    public static final String MF_BTV_CAPTURE18="MF_BTV_CAPTURE18";
    public static final String MF_BTV_CAPTURE19="MF_BTV_CAPTURE19";
    public static final String MF_BTV_CAPTURE20="MF_BTV_CAPTURE20";
    public static final String MF_BTV_CAPTURE21="MF_BTV_CAPTURE21";
    public static final String MF_BTV_CAPTURE22="MF_BTV_CAPTURE22";
    public static final String MF_BTV_CAPTURE23="MF_BTV_CAPTURE23";
    public static final String MF_BTV_CAPTURE24="MF_BTV_CAPTURE24";
    public static final String MF_BTV_CAPTURE25="MF_BTV_CAPTURE25";
    public static final String MF_BTV_CAPTURE26="MF_BTV_CAPTURE26";
    public static final String MF_BTV_CAPTURE29="MF_BTV_CAPTURE29";

    public static final ArrayList permissions = null;
    /**
     * Built once during class initialization by getPhotoBlockData. The field is not final, so code
     * may replace it, and getNameFrom checks it for null before reading it.
     */
    public static ArrayList<PhotoBlockType> ALL_PHOTO_BLOCK = getPhotoBlockData();

    /**
     * isBTVTab treats only the three BTV_ constants as belonging to that tab; UNKNOWN is listed
     * first, so it has ordinal 0.
     */
    public enum TRANGTHAI_SUVU {
        UNKNOWN, CONG_VIEC_CHUNG, DANG_THUC_HIEN, TAM_DUNG, GD_HIEN_TRUONG, GD_TAI_XUONG, BTV_CHUA_THUC_HIEN, BTV_CHO_PHE_DUYET, BTV_TRA_VE
    }
    public enum FragmentTrans {
        NORMAL, HO_SO_CAP_NHAT, THONG_TIN_SU_VU_BTV, THONG_TIN_SU_VU_BTV_KHONG_CHUP_ANH
    }


    //Check quyền theo permission
    public static boolean isPermission(Context context, String permission) {
        // Starts false and only becomes true on a match, so a null context, a missing preference
        // set or a null permission all give false rather than an exception.
        boolean result = false;
        if (context!=null){
            // MODE_PRIVATE limits the file to this app, and the same file name and key must be
            // used wherever the granted set is written.
            SharedPreferences sharedPreferences = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            if (sharedPreferences!=null){
                // With null as the default, an absent key leaves listRole null, and the check
                // below then returns false.
                Set<String> listRole = sharedPreferences.getStringSet("SP_PERMISSION_LIST",null);
                // Logs the whole granted set at error level on every call.
                Log.e("DanhSachQuyen",String.valueOf(listRole));
                if (listRole != null) {
                    // Walks every entry even after a match. For example, with the set
                    // {"mf_common_search", "MF_COMMON_HELP"}, asking for MF_COMMON_SEARCH matches
                    // the first entry because equalsIgnoreCase ignores case, and result stays true
                    // for the rest of the loop.
                    Iterator<String> it = listRole.iterator();
                    while (it.hasNext()) {
                        String role = it.next();
                        if (permission!=null){
                            if (permission.equalsIgnoreCase(role))  result = true;
                        }
                    }
                }
            }
        }
        return  result;
    }

    // Kiểm tra tab BTV  có hiện nội dung đang xem: true , nếu ko : false.
    public static boolean isBTVTab(TRANGTHAI_SUVU trangthaiBTV) {
        boolean result = false;
        // Any other state, including UNKNOWN or a null argument, gives false; comparing enum
        // values with == does not throw on null.
        if (
                       trangthaiBTV== TRANGTHAI_SUVU.BTV_CHUA_THUC_HIEN
                    || trangthaiBTV== TRANGTHAI_SUVU.BTV_CHO_PHE_DUYET
                    || trangthaiBTV== TRANGTHAI_SUVU.BTV_TRA_VE){
            result=true;
        }
        return result;
    }

    //Job Status
    public static final class JobStatus {
        /**
         * Codes cover 1 through 10 once each and are plain ints.
         */
        public static final int WORK_SPACE=4;
        public static final int REAL_SPACE=3;
        public static final int NOT_RECEIVED=2;
        public static final int NO_ASSIGN=1;
        public static final int WORK_DONE=7;
        public static final int DONE=8;

        public static final int PENDING=5;
        public static final int WORKING=6;

        public static final int REAL_ASSIGN=9;//Giám định TT, đã giao giám định
        public static final int WORK_ASSING=10;//Giám định tại gara, đã giao giám định
    }

    //Create Job Type (Loại hình công việc)
    public static final class JobType{
        /**
         * Each job type has a code string, a hex color and a short label; for example, code "2"
         * goes with #F7C758 and "TX".
         */
        public static final String HIEN_TRUONG="1";
        public static final String HIEN_TRUONG_COLOR="#42C1F7";
        public static final String HIEN_TRUONG_TEXT="HT";
        public static final String TAI_XUONG="2";
        public static final String TAI_XUONG_COLOR="#F7C758";
        public static final String TAI_XUONG_TEXT="TX";

        /**
         * These Integer codes match the string codes only for 1 and 2. The integer for the other
         * kind is 3, whereas the KHAC string code is "4" and "3" belongs to BOI_THUONG.
         */
        public static final Integer LOAI_GD_TX = 2;
        public static final Integer LOAI_GD_HT = 1;
        public static final Integer LOAI_GD_KHAC = 3;

        public static final String KHAC="4";
        public static final String KHAC_COLOR="#ffffff";
        public static final String KHAC_TEXT="K";
        public static final String BOI_THUONG="3";
    }

    // Tạo danh sách loại khối ảnh từ JSON cố định, permission khác 0 thì bật quyền
    private static ArrayList<PhotoBlockType> getPhotoBlockData() {
        // The list keeps the JSON order, so callers see the blocks in that order; for example, id
        // 29 comes right after 14, and 2999 comes after 29.
        ArrayList<PhotoBlockType> photoBlockTypes = new ArrayList<>();

        // Each entry has a display name, a permission flag written as 0 or 1, and a numeric id.
        // The ids are not contiguous and include 28, 29, 52, 53 and 2999.
        String json="[" +
                "{\"name\": \"Tờ trình bồi thường kiêm bảng kê thanh toán - Tự sinh\", \"permission\":0, \"id\": 1}," +
                "{\"name\": \"Tờ khai tai nạn *\", \"permission\":1, \"id\": 2}," +
                "{\"name\": \"Đơn bảo hiểm\", \"permission\":0, \"id\": 3}," +
                "{\"name\": \"Ảnh xe khi khai thác\", \"permission\":0, \"id\": 4}," +
                "{\"name\": \"Xác nhận phí/Phân tích phí\", \"permission\":0, \"id\": 5}," +
                "{\"name\": \"Giấy chứng nhận bảo hiểm/ Hợp đồng bảo hiểm\", \"permission\":0, \"id\": 6}," +
                "{\"name\": \"Giấy đăng ký lái xe *\", \"permission\":0, \"id\": 7}," +
                "{\"name\": \"Giấy phép lái xe *\", \"permission\":0, \"id\": 8}," +
                "{\"name\": \"Giấy chứng nhận kiểm định *\", \"permission\":1, \"id\": 9}," +
                "{\"name\": \"Hướng dẫn bổ sung hồ sơ *\", \"permission\":1, \"id\": 10}," +
                "{\"name\": \"Bộ hồ sơ tai nạn\", \"permission\":0, \"id\": 11}," +
                "{\"name\": \"Chứng từ xác định thiệt hại về người\", \"permission\":0, \"id\": 12}," +
                "{\"name\": \"Ảnh giám định hiện trường *\", \"permission\":1, \"id\": 13}," +
                "{\"name\": \"Ảnh tổn thất - Phạm vi vật chất *\", \"permission\":0, \"id\": 14}," +
                "{\"name\": \"Ảnh tổn thất - Phạm vi khác vật chất *\", \"permission\":0, \"id\": 29}," +
                "{\"name\": \"Chứng từ hiện trường khác\", \"permission\":0, \"id\": 2999}," +
                "{\"name\": \"Biên bản giám định - tự sinh *\", \"permission\":1, \"id\": 15}," +
                "{\"name\": \"Duyệt giá phương án sửa chữa - tự sinh\", \"permission\":0, \"id\": 16}," +
                "{\"name\": \"Bảo lãnh thanh toán - tự sinh\", \"permission\":0, \"id\": 17}," +
                "{\"name\": \"Báo giá sửa chữa *\", \"permission\":1, \"id\": 18}," +
                "{\"name\": \"Hợp đồng sửa chữa\", \"permission\":0, \"id\": 19}," +
                "{\"name\": \"Nghiệm thu thanh lý hợp đồng\", \"permission\":0, \"id\": 20}," +
                "{\"name\": \"Nghiệm thu xuất xưởng *\", \"permission\":1, \"id\": 21}," +
                "{\"name\": \"Hóa đơn thanh toán chi phí sửa chữa *\", \"permission\":1, \"id\": 22}," +
                "{\"name\": \"Hóa đơn thanh toán các chi phí khác\", \"permission\":0, \"id\": 23}," +
                "{\"name\": \"HÓA ĐƠN THANH TOÁN CHI PHÍ SỬA CHỮA XE\", \"permission\":0, \"id\": 52}," +
                "{\"name\": \"HÓA ĐƠN THANH TOÁN CHI PHÍ KHÁC\", \"permission\":0, \"id\": 53}," +
                "{\"name\": \"Biên bản thu hồi vật tư\", \"permission\":0, \"id\": 24}," +
                "{\"name\": \"Chứng từ liên quan khác\", \"permission\":0, \"id\": 25}," +
                "{\"name\": \"Ảnh biển số xe\", \"permission\":0, \"id\": 28}," +
                "]";

        // Gson parses the text into a generic JsonArray rather than a typed list, so each field is
        // read by hand below.
        Gson gson = new Gson();
        JsonArray m_jArry = gson.fromJson(json, JsonArray.class);
        for(int i = 0;i < m_jArry.size();i++){
            // Any element that is not an object, or that lacks id, name or permission, throws
            // inside this block and is skipped by the empty catch, so the list can hold fewer
            // entries than the array.
            try{
                JsonObject jo_inside = m_jArry.get(i).getAsJsonObject();
                PhotoBlockType aPhotoBlock = new PhotoBlockType();
                // Ids are kept as strings, so 2999 becomes "2999", and getNameFrom must be given
                // the id in that form.
                aPhotoBlock.setId(jo_inside.get("id").getAsString());
                aPhotoBlock.setName(jo_inside.get("name").getAsString());
                // Any nonzero value enables the block: id 2 with permission 1 gives true, and id 1
                // with permission 0 gives false.
                aPhotoBlock.setPermission(jo_inside.get("permission").getAsInt()!=0);
                // Every block starts with number 0.
                aPhotoBlock.setNumber(0);
                photoBlockTypes.add(aPhotoBlock) ;
            } catch (Exception e) {

            }
        }
        // A new list is built on each call; in this class the only caller is the static field
        // initializer above.
        return photoBlockTypes;
    }

    // Lấy tên loại khối ảnh theo id, không thấy thì trả về chuỗi rỗng
    public static String getNameFrom(String id) {
        // Returns "" rather than null when nothing matches, so callers can use the result directly
        // as text.
        String name = "";
        // A null id or a null catalogue skips the search and falls through to the empty result.
        if ((ALL_PHOTO_BLOCK!=null)&&(id!=null)) {
            // The scan is linear and returns the first match. The comparison is exact and
            // case-sensitive, unlike isPermission; for example, "13" returns the name of the entry
            // with id 13, while "013" returns "".
            for (int i = 0; i < ALL_PHOTO_BLOCK.size(); i++) {
                PhotoBlockType aPhotoBlock = ALL_PHOTO_BLOCK.get(i);
                if (aPhotoBlock!=null&&id.equals(aPhotoBlock.getId())) {
                    return aPhotoBlock.getName();
                }
            }
        }
        return name;
    }
}
