/* Plain stand-in for Baidu OCR's IDCardResult; the OCR stand-in never produces one. */
package com.baidu.ocr.sdk.model;

/**
 * Every getter returns null here; the SDK fills these fields from the recognition response.
 */
public class IDCardResult {

    private Word name;
    private Word gender;
    private Word ethnic;
    private Word birthday;
    private Word address;
    private Word idNumber;
    private Word issueAuthority;
    private Word expiryDate;

    IDCardResult() {
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
