/*
 * Mutable form state for a building inspection record, held almost entirely as strings. Every
 * field starts with a default, so a fresh instance never returns null until a setter stores one.
 * Most flag-like fields default to "0", four default to "1", free-text and time fields default to
 * "", and the user id is a primitive int starting at 0. All accessors are final and copy values in
 * and out without checks. A few accessor names break the get/set pattern: several boolean-sounding
 * getters start with "is" but return String, and one field is public.
 */
package cn.zalnefen.data.model.params;

import androidx.annotation.Nullable;

public class IllegalParams{

    /**
     * Primitive int, so an unset id reads as 0, not null.
     */
    private int user_id;
    /**
     * Empty-string defaults let callers concatenate or compare these values without a null check
     * until a setter replaces them.
     */
    private String ownerName = "";
    private String ownerTel = "";
    private String userName = "";
    private String userTel = "";
    private String buildingNum = "";
    private String floorNum = "";
    private String area = "";
    private String buildingTime = "";
    private String useWay = "";
    private String useNum = "";

    /**
     * androidx Nullable is an annotation for lint and the IDE only; it adds no runtime check. This
     * is the only field and accessor pair marked that way, even though every setter in the class
     * accepts null.
     */
    @Nullable
    private String yinHuan = "0";
    private String xingZhi = "";
    private String houseAddress = "";
    /**
     * Along with isSheJi, isShiGong and noShiGong, one of the four fields whose default is "1"
     * rather than "0" or "".
     */
    private String chanQuan = "1";
    private String yongTu = "";
    /**
     * Defaults to a non-empty text value rather than "", so an untouched form still sends text for
     * this field.
     */
    private String yongTuQiTa = "无";
    private String jieGouXingZhi = "";
    /**
     * Read through isSheJi() and written through setSheJi(); no getIsSheJi or setIsSheJi exists,
     * so code reaching this value by name must use those two method names.
     */
    private String isSheJi = "1";
    private String sheJiCompany = "";
    private String isShiGong = "1";
    private String shiGongCompany = "";
    private String noSheJi = "0";
    private String gaiZaoType = "";
    private String gaiZaoInfo = "";
    private String kaiGongTime = "";
    private String jianSheCompany = "";
    private String newsShiGongCompany = "";
    /**
     * A string, not a number; nothing here parses it or checks its range.
     */
    private String progress = "0";
    private String newsShejiCompany = "";
    private String jianliCompany = "";
    private String shouXu = "0";
    private String zhanDi = "0";
    private String noXuKe = "0";
    private String noShiGong = "1";
    private String noZiZhi = "0";
    private String noJunGong = "0";
    private String gaiJian = "0";
    private String tanTa = "0";
    private String xiaoFang = "0";
    private String suggestionTwo = "";
    /**
     * Five process flags, all defaulting to "0" and all read through is-prefixed getters that
     * return String.
     */
    private String isLxProcess = "0";
    private String isYdProcess = "0";
    private String isGhProcess = "0";
    private String isSgProcess = "0";
    private String isJyspProcess = "0";
    private String suggestionThree = "0";
    private String zhengGaiYinHuan = "0";
    private String chaiChu = "0";
    /**
     * Each of chaiChu, jiaGu and moShou has a flag defaulting to "0" followed by a start and an
     * end time defaulting to "". Nothing checks that the times are filled when the flag changes or
     * that the end time comes after the start.
     */
    private String chaiChuTime = "";
    private String chaiChuEndTime = "";
    private String jiaGu = "0";
    private String jiaGuTime = "";
    private String jiaGuEndTime = "";
    private String moShou = "0";
    private String moShouTime = "";
    private String moShouEndTime = "";
    /**
     * shiYong and zhengGai each pair a "0" flag with a single time string rather than a start and
     * end pair.
     */
    private String shiYong = "0";
    private String shiYongTime = "";
    private String zhengGai = "0";
    private String zhengGaiTime = "";
    private String chuFaQiYe = "0";
    /**
     * Public, unlike every other field, so it can be read or overwritten directly as well as
     * through getChuFaRen and setChuFaRen; both routes reach the same storage.
     */
    public String ChuFaRen = "0";
    private String chuFaQian = "0";
    private String tongZhi = "0";
    private String departInfo = "";
    private String checkCompany = "";
    private String checkJishuUser = "";
    private String checkUser = "";
    private String checkDate = "";
    private String remark = "";

    /**
     * Accessors are final, so a subclass cannot override them to add validation or change what a
     * field returns.
     */
    public final int getUser_id() {
        return this.user_id;
    }

    /**
     * Stores any int, including 0 or negatives, with no check.
     */
    public final void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    /**
     * Stores the argument as is; passing null replaces the "" default, and getOwnerName then
     * returns null.
     */
    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final String getOwnerTel() {
        return this.ownerTel;
    }

    public final void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserTel() {
        return this.userTel;
    }

    public final void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public final String getBuildingNum() {
        return this.buildingNum;
    }

    public final void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public final String getFloorNum() {
        return this.floorNum;
    }

    public final void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public final String getArea() {
        return this.area;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final String getBuildingTime() {
        return this.buildingTime;
    }

    public final void setBuildingTime(String buildingTime) {
        this.buildingTime = buildingTime;
    }

    public final String getUseWay() {
        return this.useWay;
    }

    public final void setUseWay(String useWay) {
        this.useWay = useWay;
    }

    public final String getUseNum() {
        return this.useNum;
    }

    public final void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    /**
     * Returns "0" until setYinHuan runs, after which it may return null, the only case the
     * annotation marks.
     */
    @Nullable
    public final String getYinHuan() {
        return this.yinHuan;
    }

    /**
     * Overwrites the "0" default; a null argument is kept, not replaced by a default.
     */
    public final void setYinHuan(@Nullable String yinHuan) {
        this.yinHuan = yinHuan;
    }

    public final String getXingZhi() {
        return this.xingZhi;
    }

    public final void setXingZhi(String xingZhi) {
        this.xingZhi = xingZhi;
    }

    public final String getHouseAddress() {
        return this.houseAddress;
    }

    public final void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    /**
     * Returns "1" on a fresh instance, not "0" or "".
     */
    public final String getChanQuan() {
        return this.chanQuan;
    }

    public final void setChanQuan(String chanQuan) {
        this.chanQuan = chanQuan;
    }

    public final String getYongTu() {
        return this.yongTu;
    }

    public final void setYongTu(String yongTu) {
        this.yongTu = yongTu;
    }

    public final String getYongTuQiTa() {
        return this.yongTuQiTa;
    }

    public final void setYongTuQiTa(String yongTuQiTa) {
        this.yongTuQiTa = yongTuQiTa;
    }

    public final String getJieGouXingZhi() {
        return this.jieGouXingZhi;
    }

    public final void setJieGouXingZhi(String jieGouXingZhi) {
        this.jieGouXingZhi = jieGouXingZhi;
    }

    /**
     * Named like a boolean test but returns the stored String, "1" by default; callers compare its
     * text rather than use it as a condition.
     */
    public final String isSheJi() {
        return this.isSheJi;
    }

    /**
     * Paired with isSheJi(); stores any string, including values other than "0" and "1".
     */
    public final void setSheJi(String isSheJi) {
        this.isSheJi = isSheJi;
    }

    public final String getSheJiCompany() {
        return this.sheJiCompany;
    }

    public final void setSheJiCompany(String sheJiCompany) {
        this.sheJiCompany = sheJiCompany;
    }

    /**
     * Same pattern as isSheJi: String result, "1" by default, written through setShiGong.
     */
    public final String isShiGong() {
        return this.isShiGong;
    }

    public final void setShiGong(String isShiGong) {
        this.isShiGong = isShiGong;
    }

    public final String getShiGongCompany() {
        return this.shiGongCompany;
    }

    public final void setShiGongCompany(String shiGongCompany) {
        this.shiGongCompany = shiGongCompany;
    }

    /**
     * Defaults to "0"; nothing ties it to the isSheJi value, so both can hold "1" at once.
     */
    public final String getNoSheJi() {
        return this.noSheJi;
    }

    public final void setNoSheJi(String noSheJi) {
        this.noSheJi = noSheJi;
    }

    public final String getGaiZaoType() {
        return this.gaiZaoType;
    }

    public final void setGaiZaoType(String gaiZaoType) {
        this.gaiZaoType = gaiZaoType;
    }

    public final String getGaiZaoInfo() {
        return this.gaiZaoInfo;
    }

    public final void setGaiZaoInfo(String gaiZaoInfo) {
        this.gaiZaoInfo = gaiZaoInfo;
    }

    public final String getKaiGongTime() {
        return this.kaiGongTime;
    }

    public final void setKaiGongTime(String kaiGongTime) {
        this.kaiGongTime = kaiGongTime;
    }

    public final String getJianSheCompany() {
        return this.jianSheCompany;
    }

    public final void setJianSheCompany(String jianSheCompany) {
        this.jianSheCompany = jianSheCompany;
    }

    public final String getNewsShiGongCompany() {
        return this.newsShiGongCompany;
    }

    public final void setNewsShiGongCompany(String newsShiGongCompany) {
        this.newsShiGongCompany = newsShiGongCompany;
    }

    /**
     * Returns the stored text, "0" on a fresh instance.
     */
    public final String getProgress() {
        return this.progress;
    }

    public final void setProgress(String progress) {
        this.progress = progress;
    }

    public final String getNewsShejiCompany() {
        return this.newsShejiCompany;
    }

    public final void setNewsShejiCompany(String newsShejiCompany) {
        this.newsShejiCompany = newsShejiCompany;
    }

    public final String getJianliCompany() {
        return this.jianliCompany;
    }

    public final void setJianliCompany(String jianliCompany) {
        this.jianliCompany = jianliCompany;
    }

    public final String getShouXu() {
        return this.shouXu;
    }

    public final void setShouXu(String shouXu) {
        this.shouXu = shouXu;
    }

    public final String getZhanDi() {
        return this.zhanDi;
    }

    public final void setZhanDi(String zhanDi) {
        this.zhanDi = zhanDi;
    }

    public final String getNoXuKe() {
        return this.noXuKe;
    }

    public final void setNoXuKe(String noXuKe) {
        this.noXuKe = noXuKe;
    }

    /**
     * Defaults to "1" while the other no-prefixed flags default to "0"; nothing here ties it to
     * isShiGong.
     */
    public final String getNoShiGong() {
        return this.noShiGong;
    }

    public final void setNoShiGong(String noShiGong) {
        this.noShiGong = noShiGong;
    }

    public final String getNoZiZhi() {
        return this.noZiZhi;
    }

    public final void setNoZiZhi(String noZiZhi) {
        this.noZiZhi = noZiZhi;
    }

    public final String getNoJunGong() {
        return this.noJunGong;
    }

    public final void setNoJunGong(String noJunGong) {
        this.noJunGong = noJunGong;
    }

    public final String getGaiJian() {
        return this.gaiJian;
    }

    public final void setGaiJian(String gaiJian) {
        this.gaiJian = gaiJian;
    }

    public final String getTanTa() {
        return this.tanTa;
    }

    public final void setTanTa(String tanTa) {
        this.tanTa = tanTa;
    }

    public final String getXiaoFang() {
        return this.xiaoFang;
    }

    public final void setXiaoFang(String xiaoFang) {
        this.xiaoFang = xiaoFang;
    }

    public final String getSuggestionTwo() {
        return this.suggestionTwo;
    }

    public final void setSuggestionTwo(String suggestionTwo) {
        this.suggestionTwo = suggestionTwo;
    }

    /**
     * String-returning is-getter for the first of the five process flags, "0" until setLxProcess
     * runs.
     */
    public final String isLxProcess() {
        return this.isLxProcess;
    }

    public final void setLxProcess(String isLxProcess) {
        this.isLxProcess = isLxProcess;
    }

    public final String isYdProcess() {
        return this.isYdProcess;
    }

    public final void setYdProcess(String isYdProcess) {
        this.isYdProcess = isYdProcess;
    }

    public final String isGhProcess() {
        return this.isGhProcess;
    }

    public final void setGhProcess(String isGhProcess) {
        this.isGhProcess = isGhProcess;
    }

    public final String isSgProcess() {
        return this.isSgProcess;
    }

    public final void setSgProcess(String isSgProcess) {
        this.isSgProcess = isSgProcess;
    }

    /**
     * Last of the five process flags; read through isJyspProcess and written through
     * setJyspProcess.
     */
    public final String isJyspProcess() {
        return this.isJyspProcess;
    }

    public final void setJyspProcess(String isJyspProcess) {
        this.isJyspProcess = isJyspProcess;
    }

    /**
     * Defaults to "0", while suggestionTwo defaults to "".
     */
    public final String getSuggestionThree() {
        return this.suggestionThree;
    }

    public final void setSuggestionThree(String suggestionThree) {
        this.suggestionThree = suggestionThree;
    }

    public final String getZhengGaiYinHuan() {
        return this.zhengGaiYinHuan;
    }

    public final void setZhengGaiYinHuan(String zhengGaiYinHuan) {
        this.zhengGaiYinHuan = zhengGaiYinHuan;
    }

    /**
     * Flag of the chaiChu group; changing it leaves chaiChuTime and chaiChuEndTime untouched.
     */
    public final String getChaiChu() {
        return this.chaiChu;
    }

    public final void setChaiChu(String chaiChu) {
        this.chaiChu = chaiChu;
    }

    public final String getChaiChuTime() {
        return this.chaiChuTime;
    }

    /**
     * Stored as free text; no date format or ordering against chaiChuEndTime is enforced.
     */
    public final void setChaiChuTime(String chaiChuTime) {
        this.chaiChuTime = chaiChuTime;
    }

    public final String getChaiChuEndTime() {
        return this.chaiChuEndTime;
    }

    public final void setChaiChuEndTime(String chaiChuEndTime) {
        this.chaiChuEndTime = chaiChuEndTime;
    }

    public final String getJiaGu() {
        return this.jiaGu;
    }

    public final void setJiaGu(String jiaGu) {
        this.jiaGu = jiaGu;
    }

    public final String getJiaGuTime() {
        return this.jiaGuTime;
    }

    /**
     * Free text with no format check; nothing compares it with jiaGuEndTime.
     */
    public final void setJiaGuTime(String jiaGuTime) {
        this.jiaGuTime = jiaGuTime;
    }

    public final String getJiaGuEndTime() {
        return this.jiaGuEndTime;
    }

    public final void setJiaGuEndTime(String jiaGuEndTime) {
        this.jiaGuEndTime = jiaGuEndTime;
    }

    public final String getMoShou() {
        return this.moShou;
    }

    public final void setMoShou(String moShou) {
        this.moShou = moShou;
    }

    public final String getMoShouTime() {
        return this.moShouTime;
    }

    /**
     * Free text with no format check; nothing compares it with moShouEndTime.
     */
    public final void setMoShouTime(String moShouTime) {
        this.moShouTime = moShouTime;
    }

    public final String getMoShouEndTime() {
        return this.moShouEndTime;
    }

    public final void setMoShouEndTime(String moShouEndTime) {
        this.moShouEndTime = moShouEndTime;
    }

    public final String getShiYong() {
        return this.shiYong;
    }

    public final void setShiYong(String shiYong) {
        this.shiYong = shiYong;
    }

    public final String getShiYongTime() {
        return this.shiYongTime;
    }

    public final void setShiYongTime(String shiYongTime) {
        this.shiYongTime = shiYongTime;
    }

    /**
     * Flag for the zhengGai group, separate from zhengGaiYinHuan; each is set on its own.
     */
    public final String getZhengGai() {
        return this.zhengGai;
    }

    public final void setZhengGai(String zhengGai) {
        this.zhengGai = zhengGai;
    }

    public final String getZhengGaiTime() {
        return this.zhengGaiTime;
    }

    public final void setZhengGaiTime(String zhengGaiTime) {
        this.zhengGaiTime = zhengGaiTime;
    }

    public final String getChuFaQiYe() {
        return this.chuFaQiYe;
    }

    public final void setChuFaQiYe(String chuFaQiYe) {
        this.chuFaQiYe = chuFaQiYe;
    }

    /**
     * Reads the public field, so a direct write to ChuFaRen elsewhere shows up here too.
     */
    public final String getChuFaRen() {
        return this.ChuFaRen;
    }

    /**
     * Writes the same public field that callers can also assign directly.
     */
    public final void setChuFaRen(String chuFaRen) {
        this.ChuFaRen = chuFaRen;
    }

    public final String getChuFaQian() {
        return this.chuFaQian;
    }

    public final void setChuFaQian(String chuFaQian) {
        this.chuFaQian = chuFaQian;
    }

    public final String getTongZhi() {
        return this.tongZhi;
    }

    public final void setTongZhi(String tongZhi) {
        this.tongZhi = tongZhi;
    }

    public final String getDepartInfo() {
        return this.departInfo;
    }

    public final void setDepartInfo(String departInfo) {
        this.departInfo = departInfo;
    }

    public final String getCheckCompany() {
        return this.checkCompany;
    }

    public final void setCheckCompany(String checkCompany) {
        this.checkCompany = checkCompany;
    }

    public final String getCheckJishuUser() {
        return this.checkJishuUser;
    }

    public final void setCheckJishuUser(String checkJishuUser) {
        this.checkJishuUser = checkJishuUser;
    }

    public final String getCheckUser() {
        return this.checkUser;
    }

    public final void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    /**
     * Kept as a string in whatever form the caller supplies; no parsing or validation.
     */
    public final String getCheckDate() {
        return this.checkDate;
    }

    public final void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public final String getRemark() {
        return this.remark;
    }

    /**
     * Free text with an empty default; any string, including null, is stored.
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }




}
