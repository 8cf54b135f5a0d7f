package cn.zalnefen.data.model.params;

/**
 * Request for an SMS code (codetype tells register from reset).
 */
public class RegCodeParams {

    private String phoneNum;
    private int codetype;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCodetype(int codetype) {
        this.codetype = codetype;
    }
}
