/*
 * Collects a four-page building inspection form and submits it as one IllegalParams object.
 * onCreate binds every view, fills parallel lists of page titles and page containers, shows page
 * 0, and then wires the radio groups, check boxes and date pickers. Radio-group listeners write a
 * choice into params as soon as it changes. Text fields and check boxes are read only when the
 * user taps next or update, through checkAndMakeParams for the current page. The index field is
 * the shared page cursor: next advances it after the page validates, back lowers it, and
 * onPrepareOptionsMenu swaps next for update on the last page, whose update validates and then
 * submits.
 */
package cn.zalnefen.info.propertycompany;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.YiqingModel;
import cn.zalnefen.data.model.params.IllegalParams;
import cn.zalnefen.info.R;

import java.util.ArrayList;
import java.util.Calendar;

public class InfoIllegalActivity extends BaseToolbarActivity {

    /**
     * The four page containers. onCreate adds them to tableList in this order, so tableList
     * position i, titleList position i and page number i all refer to the same page.
     */
    NestedScrollView tb1, tb2, tb3, tb4;
    /**
     * Checking yongTu13 shows yongTuQiTa and makes that text required on page 0. gaiZaoType1 is
     * kept exclusive with gaiZaoType2 to gaiZaoType4 by the listeners in setCheckBox and
     * initClick.
     */
    CheckBox yongTu13, gaiZaoType1, gaiZaoType2, gaiZaoType3, gaiZaoType4;
    AppCompatEditText yongTuQiTa;

    /**
     * Each group's listener in setRadioGroup turns the selected button id into a value in params,
     * either "1"/"0" or, for xingZhi, a land-type caption. A group the user never touches leaves
     * its params field with whatever value IllegalParams starts with.
     */
    FlowRadioGroup yinHuan, xingZhi, chanQuan, isSheJi, isShiGong, noSheJi,
            shouXu, zhanDi, noXuKe, noShiGong, noZiZhi, noJunGong, gaiJian, tanTa, xiaoFang, isLxProcess,
            isYdProcess,
            isGhProcess, isSgProcess, isJyspProcess, zhengGaiYinHuan;

    /**
     * Check boxes whose captions checkAndMakeParams joins into comma lists. yongTu1 to yongTu12
     * plus yongTu13 feed the yongTu value, jieGouXingZhi1 to jieGouXingZhi7 feed jieGouXingZhi,
     * and gaizhaoInfo1 to gaizhaoInfo6 are appended to gaiZaoInfo only while gaiZaoType4 is
     * checked.
     */
    CheckBox yongTu1, yongTu2, yongTu3, yongTu4, yongTu5, yongTu6, yongTu7, yongTu8, yongTu9, yongTu10, yongTu11,
            yongTu12, jieGouXingZhi1, jieGouXingZhi2, jieGouXingZhi3, jieGouXingZhi4, jieGouXingZhi5, jieGouXingZhi6,
            jieGouXingZhi7, gaizhaoInfo1, gaizhaoInfo2, gaizhaoInfo3, gaizhaoInfo4, gaizhaoInfo5, gaizhaoInfo6;

    /**
     * Holds the gaizhaoInfo check boxes. The gaiZaoType4 listener shows it only while that box is
     * checked.
     */
    ConstraintLayout gaizhaoInfo;
    /**
     * Text inputs that checkAndMakeParams reads with trim(). Whether a field is required depends
     * on its page and, for some fields, on another control's state.
     */
    EditText sheJiCompany, shiGongCompany, ownerName, ownerTel, houseAddress, userName,
            userTel, buildingNum, floorNum, jianSheCompany3, jianSheCompany2, area,
            useWay, useNum, jianSheCompany, newsShiGongCompany, progress, newsShejiCompany, jianliCompany, suggestionTwo,
            suggestionThree, chaiChu, jiaGu, moShou, shiYong, zhengGai, chuFaQiYe, ChuFaRen, chuFaQian, tongZhi, departInfo,
            checkCompany, checkJishuUser, checkUser;
    /**
     * Date fields that only a picker fills. buildingTime, chaiChuTime, jiaGuTime, moShouTime,
     * shiYongTime and zhengGaiTime take a year-month value. kaiGongTime, buildingTime3 and
     * checkDate take a year-month-day value. Their text is then validated like any typed input.
     */
    TextView buildingTime, buildingTime3, kaiGongTime, chaiChuTime, jiaGuTime, moShouTime, shiYongTime, zhengGaiTime, checkDate;

    /**
     * Actual-completion dates, in year-month form. Each one is required only when its matching
     * remedy text on page 3 is filled in.
     */
    TextView chaiChuEndTime, jiaGuEndTime, moShouEndTime;

    /**
     * Captions that change together with the fields they label. text18 switches wording with the
     * design choice, text26 follows shiGongCompany, text28 and text29 follow jianSheCompany3 and
     * jianSheCompany2, and text30 and text31 follow the gaiZaoType4 section.
     */
    TextView text18, text26, text28, text29, text30, text31;

    /**
     * Created in xinguanSectionAdd for each submission and dismissed in both the success and the
     * failure callback.
     */
    private ProgressDialog progressDialog;
    /**
     * tableList and titleList are parallel lists filled in onCreate. swichTable reads both at the
     * same position.
     */
    private ArrayList<View> tableList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * One params object collects values across all pages. Values stay when the user steps back,
     * and they are overwritten each time a page validates again.
     */
    private IllegalParams params = new IllegalParams();
    /**
     * Read once in onCreate. It stays -1 when no user id has been stored, and xinguanSectionAdd
     * refuses to submit in that case.
     */
    private int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_illegal);
        // Every view must be bound before setRadioGroup, setCheckBox and initClick run, because
        // their listeners refer to these fields directly.
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        tb3 = findViewById(R.id.tb3);
        tb4 = findViewById(R.id.tb4);
        yongTu13 = findViewById(R.id.yongTu13);
        gaiZaoType1 = findViewById(R.id.gaiZaoType1);
        gaiZaoType2 = findViewById(R.id.gaiZaoType2);
        gaiZaoType3 = findViewById(R.id.gaiZaoType3);
        gaiZaoType4 = findViewById(R.id.gaiZaoType4);
        yongTuQiTa = findViewById(R.id.yongTuQiTa);
        yinHuan = findViewById(R.id.yinHuan);
        xingZhi = findViewById(R.id.xingZhi);
        chanQuan = findViewById(R.id.chanQuan);
        isSheJi = findViewById(R.id.isSheJi);
        isShiGong = findViewById(R.id.isShiGong);
        noSheJi = findViewById(R.id.noSheJi);
        shouXu = findViewById(R.id.shouXu);
        zhanDi = findViewById(R.id.zhanDi);
        noXuKe = findViewById(R.id.noXuKe);
        noShiGong = findViewById(R.id.noShiGong);
        noZiZhi = findViewById(R.id.noZiZhi);
        noJunGong = findViewById(R.id.noJunGong);
        gaiJian = findViewById(R.id.gaiJian);
        tanTa = findViewById(R.id.tanTa);
        xiaoFang = findViewById(R.id.xiaoFang);
        isLxProcess = findViewById(R.id.isLxProcess);
        isYdProcess = findViewById(R.id.isYdProcess);
        isGhProcess = findViewById(R.id.isGhProcess);
        isSgProcess = findViewById(R.id.isSgProcess);
        isJyspProcess = findViewById(R.id.isJyspProcess);
        zhengGaiYinHuan = findViewById(R.id.zhengGaiYinHuan);


        yongTu1 = findViewById(R.id.yongTu1);
        yongTu2 = findViewById(R.id.yongTu2);
        yongTu3 = findViewById(R.id.yongTu3);
        yongTu4 = findViewById(R.id.yongTu4);
        yongTu5 = findViewById(R.id.yongTu5);
        yongTu6 = findViewById(R.id.yongTu6);
        yongTu7 = findViewById(R.id.yongTu7);
        yongTu8 = findViewById(R.id.yongTu8);
        yongTu9 = findViewById(R.id.yongTu9);
        yongTu10 = findViewById(R.id.yongTu10);
        yongTu11 = findViewById(R.id.yongTu11);
        yongTu12 = findViewById(R.id.yongTu12);

        jieGouXingZhi1 = findViewById(R.id.jieGouXingZhi1);
        jieGouXingZhi2 = findViewById(R.id.jieGouXingZhi2);
        jieGouXingZhi3 = findViewById(R.id.jieGouXingZhi3);
        jieGouXingZhi4 = findViewById(R.id.jieGouXingZhi4);
        jieGouXingZhi5 = findViewById(R.id.jieGouXingZhi5);
        jieGouXingZhi6 = findViewById(R.id.jieGouXingZhi6);
        jieGouXingZhi7 = findViewById(R.id.jieGouXingZhi7);

        gaizhaoInfo1 = findViewById(R.id.gaizhaoInfo1);
        gaizhaoInfo2 = findViewById(R.id.gaizhaoInfo2);
        gaizhaoInfo3 = findViewById(R.id.gaizhaoInfo3);
        gaizhaoInfo4 = findViewById(R.id.gaizhaoInfo4);
        gaizhaoInfo5 = findViewById(R.id.gaizhaoInfo5);
        gaizhaoInfo6 = findViewById(R.id.gaizhaoInfo6);
        gaizhaoInfo = findViewById(R.id.gaizhaoInfo);

        sheJiCompany = findViewById(R.id.sheJiCompany);
        shiGongCompany = findViewById(R.id.shiGongCompany);
        ownerName = findViewById(R.id.ownerName);
        ownerTel = findViewById(R.id.ownerTel);

        houseAddress = findViewById(R.id.houseAddress);
        userName = findViewById(R.id.userName);
        userTel = findViewById(R.id.userTel);

        buildingNum = findViewById(R.id.buildingNum);

        floorNum = findViewById(R.id.floorNum);
        jianSheCompany3 = findViewById(R.id.jianSheCompany3);
        jianSheCompany2 = findViewById(R.id.jianSheCompany2);

        area = findViewById(R.id.area);
        buildingTime = findViewById(R.id.buildingTime);
        buildingTime3 = findViewById(R.id.buildingTime3);
        kaiGongTime = findViewById(R.id.kaiGongTime);
        chaiChuTime = findViewById(R.id.chaiChuTime);
        chaiChuEndTime = findViewById(R.id.chaiChuEndTime);
        jiaGuTime = findViewById(R.id.jiaGuTime);
        jiaGuEndTime = findViewById(R.id.jiaGuEndTime);
        moShouTime = findViewById(R.id.moShouTime);
        moShouEndTime = findViewById(R.id.moShouEndTime);
        shiYongTime = findViewById(R.id.shiYongTime);
        zhengGaiTime = findViewById(R.id.zhengGaiTime);
        checkDate = findViewById(R.id.checkDate);

        useWay = findViewById(R.id.useWay);
        useNum = findViewById(R.id.useNum);

        jianSheCompany = findViewById(R.id.jianSheCompany);

        newsShiGongCompany = findViewById(R.id.newsShiGongCompany);
        progress = findViewById(R.id.progress);
        newsShejiCompany = findViewById(R.id.newsShejiCompany);
        jianliCompany = findViewById(R.id.jianliCompany);

        suggestionTwo = findViewById(R.id.suggestionTwo);
        suggestionThree = findViewById(R.id.suggestionThree);

        chaiChu = findViewById(R.id.chaiChu);
        jiaGu = findViewById(R.id.jiaGu);
        moShou = findViewById(R.id.moShou);
        shiYong = findViewById(R.id.shiYong);
        zhengGai = findViewById(R.id.zhengGai);

        chuFaQiYe = findViewById(R.id.chuFaQiYe);
        ChuFaRen = findViewById(R.id.ChuFaRen);
        chuFaQian = findViewById(R.id.chuFaQian);
        tongZhi = findViewById(R.id.tongZhi);

        departInfo = findViewById(R.id.departInfo);

        checkCompany = findViewById(R.id.checkCompany);
        checkJishuUser = findViewById(R.id.checkJishuUser);
        checkUser = findViewById(R.id.checkUser);

        text18 = findViewById(R.id.text18);
        text26 = findViewById(R.id.text26);
        text28 = findViewById(R.id.text28);
        text29 = findViewById(R.id.text29);
        text30 = findViewById(R.id.text30);
        text31 = findViewById(R.id.text31);


        // SpUtils.get is given -1 as the default and its result is cast to int. A missing id
        // therefore becomes -1, which the check in xinguanSectionAdd treats as a lost login.
        userid = (int) SpUtils.get("wgyAppUserId", -1);


        // Page titles, in page order: basic building information, illegal-construction inspection,
        // illegal-approval check, and hazard classification and rectification. They must stay
        // aligned with the tableList entries added below.
        titleList.add("房屋建筑基本信息");
        titleList.add("违法建设行为排查情况");
        titleList.add("违法违规审批行为清查情况");
        titleList.add("隐患问题分类整改情况");
        tableList.add(tb1);
        tableList.add(tb2);
        tableList.add(tb3);
        tableList.add(tb4);

        // index is already 0 here because field initialisers run at construction, before onCreate.
        // The first page and its title are therefore shown before any listener is attached.
        swichTable(index);
        setRadioGroup();
        setCheckBox();
        initClick();

    }

    /**
     * Puts the design section into the same state that the isSheJi listener sets for noSheJi1, but
     * without writing params. The sheJi value is set only once the user actually changes that
     * group.
     */
    private void initClick() {
        text18.setText("原设计单位为");
        noSheJi.setVisibility(View.GONE);
        sheJiCompany.setVisibility(View.VISIBLE);

        // Checking gaiZaoType4 clears gaiZaoType1 and shows the completion date, the gaizhaoInfo
        // boxes and their captions. Unchecking it only hides them; whatever was entered stays in
        // those views but is no longer read by checkAndMakeParams.
        gaiZaoType4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gaiZaoType1.setChecked(false);
                    buildingTime3.setVisibility(View.VISIBLE);
                    gaizhaoInfo.setVisibility(View.VISIBLE);
                    text31.setVisibility(View.VISIBLE);
                    text30.setVisibility(View.VISIBLE);
                } else {
                    buildingTime3.setVisibility(View.GONE);
                    gaizhaoInfo.setVisibility(View.GONE);
                    text31.setVisibility(View.GONE);
                    text30.setVisibility(View.GONE);
                }
            }
        });

        // Checking gaiZaoType2 reveals the modification-design unit input, which
        // checkAndMakeParams then requires, and clears gaiZaoType1.
        gaiZaoType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    jianSheCompany3.setVisibility(View.VISIBLE);
                    text28.setVisibility(View.VISIBLE);
                    gaiZaoType1.setChecked(false);
                } else {
                    jianSheCompany3.setVisibility(View.GONE);
                    text28.setVisibility(View.GONE);
                }
            }
        });
        // Works the same way as gaiZaoType2 but for jianSheCompany2 and text29, which
        // checkAndMakeParams then requires while this box is checked.
        gaiZaoType3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jianSheCompany2.setVisibility(View.VISIBLE);
                    text29.setVisibility(View.VISIBLE);
                    gaiZaoType1.setChecked(false);
                } else {
                    jianSheCompany2.setVisibility(View.GONE);
                    text29.setVisibility(View.GONE);
                }
            }
        });
        // onPickerClick fields get a year-month picker and onPickerDayClick fields get a
        // year-month-day picker. A picked value replaces the view's text and nothing else clears
        // it.
        onPickerClick(buildingTime);
        onPickerDayClick(kaiGongTime);
        onPickerDayClick(buildingTime3);
        onPickerClick(chaiChuTime);
        onPickerClick(jiaGuTime);
        onPickerClick(moShouTime);
        onPickerClick(shiYongTime);
        onPickerClick(zhengGaiTime);
        onPickerDayClick(checkDate);

        onPickerClick(moShouEndTime);
        onPickerClick(jiaGuEndTime);
        onPickerClick(chaiChuEndTime);
    }

    /**
     * Current page, 0 to 3. It is shared by swichTable, onPrepareOptionsMenu, onBackPressed and
     * onOptionsItemSelected, and changed only by next and back.
     */
    private int index = 0;


    /**
     * Sets the toolbar title and shows only the page at index. The loop is fixed at 4, so
     * tableList must hold exactly four views. An index outside 0 to 3 makes titleList.get throw
     * before the loop runs.
     */
    private void swichTable(int index) {
        setTitleBar(titleList.get(index));
        for (int i = 0; i < 4; i++) {
            if (index == i) {
                tableList.get(i).setVisibility(View.VISIBLE);
            } else {
                tableList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every page switch. Each call installs the toolbar as the support action bar again
     * and replaces its navigation listener. The toolbar arrow hides the keyboard and finishes the
     * whole activity from any page, unlike the system back key, which steps back one page.
     */
    private void setTitleBar(String str) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(InfoIllegalActivity.this, getCurrentFocus());
                finish();
            }
        });

        TextView title = toolbar.findViewById(R.id.title);
        title.setText(str);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds both the next and the update item. Which one is visible is decided in
        // onPrepareOptionsMenu from index.
        getMenuInflater().inflate(R.menu.menu_next, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pages 0–2 show the next item; the last page, 3, shows the update item instead.
     * invalidateOptionsMenu after each page change makes this run again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An index outside 0 to 3 matches no case, so both items keep whatever visibility they had
        // before.
        switch (index) {
            case 0:
                menu.findItem(R.id.next).setVisible(true);
                menu.findItem(R.id.update).setVisible(false);
                break;
            case 1:
                menu.findItem(R.id.next).setVisible(true);
                menu.findItem(R.id.update).setVisible(false);
                break;
            case 2:
                menu.findItem(R.id.next).setVisible(true);
                menu.findItem(R.id.update).setVisible(false);
                break;
            case 3:
                menu.findItem(R.id.next).setVisible(false);
                menu.findItem(R.id.update).setVisible(true);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // On page 0 the default back behaviour closes the activity. On any later page, back steps
        // to the previous page without validating, and invalidateOptionsMenu lets page 2 show next
        // again in place of update.
        if (index == 0) {
            super.onBackPressed();
        } else {
            index--;
            swichTable(index);
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The current page must validate before index moves. On failure checkAndMakeParams has
        // already shown a toast and focused the field, so the page stays put. The index < 3 guard
        // keeps index in range even though next is hidden on page 3.
        if (item.getItemId() == R.id.next) {
            if (!checkAndMakeParams(index)) {
                return super.onOptionsItemSelected(item);
            }
            if (index < 3) {
                index++;
                swichTable(index);
                invalidateOptionsMenu();
            }
        }
        // update is visible only on page 3, so this validates page 3 and then submits. The pages
        // before it were validated when the user passed them with next.
        if (item.getItemId() == R.id.update) {
            if (!checkAndMakeParams(index)) {
                return super.onOptionsItemSelected(item);
            }
            xinguanSectionAdd();
            Log.d("TAG", "onOptionsItemSelected: 3 $index");

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the "other use" input and the exclusive first modification type. The exclusivity in
     * the other direction is set up in initClick.
     */
    private void setCheckBox() {
        yongTu13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yongTuQiTa.setVisibility(View.VISIBLE);
                } else {
                    yongTuQiTa.setVisibility(View.GONE);
                }
            }
        });

        // Checking gaiZaoType1 unchecks the three other types, and each of those unchecks fires
        // its own listener, which hides its extra fields. Because each of the others clears
        // gaiZaoType1 when checked, gaiZaoType1 is never left checked together with another type.
        gaiZaoType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gaiZaoType4.setChecked(false);
                    gaiZaoType2.setChecked(false);
                    gaiZaoType3.setChecked(false);
                }

            }
        });
    }

    /**
     * Each listener fires only on a change of selection, so params gets a value for a group only
     * after the user picks something in it.
     */
    private void setRadioGroup() {
        yinHuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // yinHuan1 gives "1", and any other id reported by the group gives "0".
                if (checkedId == R.id.yinHuan1) {
                    params.setYinHuan("1");
                } else {
                    params.setYinHuan("0");
                }
            }
        });

        // A three-way choice stored as caption text: xingZhi1 gives granted land, xingZhi2 gives
        // allocated land, and any other id falls back to collective land.
        xingZhi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xingZhi1) {
                    params.setXingZhi("出让用地");
                } else if (checkedId == R.id.xingZhi2) {
                    params.setXingZhi("划拨用地");
                } else {
                    params.setXingZhi("集体用地");
                }
            }
        });

        chanQuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.chanQuan1) {
                    params.setChanQuan("1");
                } else {
                    params.setChanQuan("0");
                }
            }
        });

        // The two buttons of the isSheJi group carry the ids noSheJi1 and noSheJi2. noSheJi1 asks
        // for the original design unit and stores "1". noSheJi2 switches the caption, shows the
        // noSheJi group in place of the unit input, and stores "0". Any other id changes nothing.
        isSheJi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noSheJi1) {
                    text18.setText("原设计单位为");
                    noSheJi.setVisibility(View.GONE);
                    sheJiCompany.setVisibility(View.VISIBLE);
                    params.setSheJi("1");
                } else if (checkedId == R.id.noSheJi2) {
                    text18.setText("未经正规设计");
                    noSheJi.setVisibility(View.VISIBLE);
                    sheJiCompany.setVisibility(View.GONE);
                    params.setSheJi("0");
                }
            }
        });

        // isShiGong1 shows the construction-unit input and its caption and stores "1". isShiGong2
        // hides both and stores "0", so checkAndMakeParams stops asking for that unit.
        isShiGong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isShiGong1) {
                    text26.setVisibility(View.VISIBLE);
                    shiGongCompany.setVisibility(View.VISIBLE);
                    params.setShiGong("1");
                } else if (checkedId == R.id.isShiGong2) {
                    text26.setVisibility(View.GONE);
                    shiGongCompany.setVisibility(View.GONE);
                    params.setShiGong("0");
                }
            }
        });

        // This group is visible only after noSheJi2 is picked in isSheJi. A value set here is not
        // cleared when the user switches back to noSheJi1.
        noSheJi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noSheJi31) {
                    params.setNoSheJi("1");
                } else if (checkedId == R.id.noSheJi32) {
                    params.setNoSheJi("0");
                }
            }
        });

        // This and the groups down to xiaoFang share one mapping: the button id ending in 1 stores
        // "1", the id ending in 2 stores "0", and any other id leaves params unchanged.
        shouXu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.shouXu1) {
                    params.setShouXu("1");
                } else if (checkedId == R.id.shouXu2) {
                    params.setShouXu("0");
                }
            }
        });

        zhanDi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.zhanDi1) {
                    params.setZhanDi("1");
                } else if (checkedId == R.id.zhanDi2) {
                    params.setZhanDi("0");
                }
            }
        });

        noXuKe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noXuKe1) {
                    params.setNoXuKe("1");
                } else if (checkedId == R.id.noXuKe2) {
                    params.setNoXuKe("0");
                }
            }
        });

        noShiGong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noShiGong1) {
                    params.setNoShiGong("1");
                } else if (checkedId == R.id.noShiGong2) {
                    params.setNoShiGong("0");
                }
            }
        });
        noZiZhi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noZiZhi1) {
                    params.setNoZiZhi("1");
                } else if (checkedId == R.id.noZiZhi2) {
                    params.setNoZiZhi("0");
                }
            }
        });
        noJunGong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noJunGong1) {
                    params.setNoJunGong("1");
                } else if (checkedId == R.id.noJunGong2) {
                    params.setNoJunGong("0");
                }
            }
        });

        gaiJian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gaiJian1) {
                    params.setGaiJian("1");
                } else if (checkedId == R.id.gaiJian2) {
                    params.setGaiJian("0");
                }
            }
        });

        tanTa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tanTa1) {
                    params.setTanTa("1");
                } else if (checkedId == R.id.tanTa2) {
                    params.setTanTa("0");
                }
            }
        });

        xiaoFang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xiaoFang1) {
                    params.setXiaoFang("1");
                } else if (checkedId == R.id.xiaoFang2) {
                    params.setXiaoFang("0");
                }
            }
        });

        // From here on the mapping is reversed: the id ending in 2 stores "1" and the id ending in
        // 1 stores "0". For example, picking isLxProcess1 stores "0". isYdProcess, isGhProcess,
        // isSgProcess, isJyspProcess and zhengGaiYinHuan follow the same reversed rule.
        isLxProcess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isLxProcess2) {
                    params.setLxProcess("1");
                } else if (checkedId == R.id.isLxProcess1) {
                    params.setLxProcess("0");
                }
            }
        });

        isYdProcess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isYdProcess2) {
                    params.setYdProcess("1");
                } else if (checkedId == R.id.isYdProcess1) {
                    params.setYdProcess("0");
                }
            }
        });

        isGhProcess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isGhProcess2) {
                    params.setGhProcess("1");
                } else if (checkedId == R.id.isGhProcess1) {
                    params.setGhProcess("0");
                }
            }
        });

        isSgProcess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isSgProcess2) {
                    params.setSgProcess("1");
                } else if (checkedId == R.id.isSgProcess1) {
                    params.setSgProcess("0");
                }
            }
        });

        isJyspProcess.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.isJyspProcess2) {
                    params.setJyspProcess("1");
                } else if (checkedId == R.id.isJyspProcess1) {
                    params.setJyspProcess("0");
                }
            }
        });

        zhengGaiYinHuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.zhengGaiYinHuan2) {
                    params.setZhengGaiYinHuan("1");
                } else if (checkedId == R.id.zhengGaiYinHuan1) {
                    params.setZhengGaiYinHuan("0");
                }
            }
        });
    }

    /**
     * Checks the given page from top to bottom and copies trimmed values into params along the
     * way. At the first missing required value it shows a toast, focuses that field and returns
     * false. Values copied before that point stay in params. An index outside 0 to 3 checks
     * nothing and returns true.
     */
    private boolean checkAndMakeParams(int index) {
        if (index == 0) {
            // Page 0 requires the owner, the user, the building, the area, the build year, the
            // planned use, the occupant count, the start date and the four current units, in this
            // order.
            if (TextUtils.isEmpty(ownerName.getText().toString().trim())) {
                Toast.makeText(this, "请输入产权人姓名", Toast.LENGTH_SHORT).show();
                ownerName.requestFocus();
                return false;
            }
            params.setOwnerName(ownerName.getText().toString().trim());
            if (TextUtils.isEmpty(ownerTel.getText().toString().trim())) {
                Toast.makeText(this, "请输入产权人联系电话", Toast.LENGTH_SHORT).show();
                ownerTel.requestFocus();
                return false;
            }
            params.setOwnerTel(ownerTel.getText().toString().trim());
            // houseAddress is required at this point, but it is only copied into params further
            // down, after useNum has passed.
            if (TextUtils.isEmpty(houseAddress.getText().toString().trim())) {
                Toast.makeText(this, "请输入房屋地址", Toast.LENGTH_SHORT).show();
                houseAddress.requestFocus();
                return false;
            }

            if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                Toast.makeText(this, "请输入使用人姓名", Toast.LENGTH_SHORT).show();
                userName.requestFocus();
                return false;
            }
            params.setUserName(userName.getText().toString().trim());
            if (TextUtils.isEmpty(userTel.getText().toString().trim())) {
                userTel.requestFocus();
                Toast.makeText(this, "请输入使用人手机号", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setUserTel(userTel.getText().toString().trim());
            if (TextUtils.isEmpty(buildingNum.getText().toString().trim())) {
                buildingNum.requestFocus();
                Toast.makeText(this, "请输入建筑名称及楼号", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setBuildingNum(buildingNum.getText().toString().trim());
            if (TextUtils.isEmpty(floorNum.getText().toString().trim())) {
                floorNum.requestFocus();
                Toast.makeText(this, "请输入层数", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setFloorNum(floorNum.getText().toString().trim());
            if (TextUtils.isEmpty(area.getText().toString().trim())) {
                area.requestFocus();
                Toast.makeText(this, "请输入面积", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setArea(area.getText().toString().trim());
            // buildingTime is a picker field, so it is empty until a year-month has been picked.
            if (TextUtils.isEmpty(buildingTime.getText().toString().trim())) {
                buildingTime.requestFocus();
                Toast.makeText(this, "请输入建设年代", Toast.LENGTH_SHORT).show();
                return false;
            }

            params.setBuildingTime(buildingTime.getText().toString().trim());
            if (TextUtils.isEmpty(useWay.getText().toString().trim())) {
                useWay.requestFocus();
                Toast.makeText(this, "请输入原规划设计用途", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setUseWay(useWay.getText().toString().trim());
            if (TextUtils.isEmpty(useNum.getText().toString().trim())) {
                useNum.requestFocus();
                Toast.makeText(this, "请输入住用人数", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setUseNum(useNum.getText().toString().trim());
            params.setHouseAddress(houseAddress.getText().toString().trim());
            // Each checked box adds "," plus its caption. With only yongTu2 ("A") and yongTu5
            // ("B") checked, the result is ",A,B".
            String yongTu = getCheckBoxText(yongTu1) + getCheckBoxText(yongTu2) + getCheckBoxText(yongTu3) +
                    getCheckBoxText(yongTu4) + getCheckBoxText(yongTu5) + getCheckBoxText(yongTu6) + getCheckBoxText(yongTu7) +
                    getCheckBoxText(yongTu8) + getCheckBoxText(yongTu9) + getCheckBoxText(yongTu10) +
                    getCheckBoxText(yongTu11) + getCheckBoxText(yongTu12) + getCheckBoxText(yongTu13);

            params.setYongTu(yongTu);
            // Drops the leading comma, so ",A,B" becomes "A,B". With nothing checked the value
            // stays "" and substring is skipped.
            if (!TextUtils.isEmpty(params.getYongTu())) {
                String s = params.getYongTu().substring(1);
                params.setYongTu(s);
            }


            // Built and trimmed the same way as yongTu. Page 0 does not require any structure box
            // to be checked.
            String jieGouXingZhi = getCheckBoxText(jieGouXingZhi1) + getCheckBoxText(jieGouXingZhi2) +
                    getCheckBoxText(jieGouXingZhi3) + getCheckBoxText(jieGouXingZhi4) + getCheckBoxText(jieGouXingZhi5) +
                    getCheckBoxText(jieGouXingZhi6) + getCheckBoxText(jieGouXingZhi7);
            params.setJieGouXingZhi(jieGouXingZhi);
            if (!TextUtils.isEmpty(params.getJieGouXingZhi())) {
                String s = params.getJieGouXingZhi().substring(1);
                params.setJieGouXingZhi(s);
            }

            // The "other use" text is required only while yongTu13 is checked. Unchecking the box
            // does not clear a value stored by an earlier pass.
            if (yongTu13.isChecked()) {
                if (TextUtils.isEmpty(yongTuQiTa.getText().toString().trim())) {
                    Toast.makeText(this, "请输入其他用途", Toast.LENGTH_SHORT).show();
                    yongTuQiTa.requestFocus();
                    return false;
                }
                params.setYongTuQiTa(yongTuQiTa.getText().toString().trim());
            }
            if (params.isSheJi() == "1") {
                if (TextUtils.isEmpty(sheJiCompany.getText().toString().trim())) {
                    Toast.makeText(this, "请输入原设计单位", Toast.LENGTH_SHORT).show();
                    sheJiCompany.requestFocus();
                    return false;
                }
                params.setSheJiCompany(sheJiCompany.getText().toString().trim());
            }

            if (params.isShiGong() == "1") {
                if (TextUtils.isEmpty(shiGongCompany.getText().toString().trim())) {
                    shiGongCompany.requestFocus();
                    Toast.makeText(this, "请输入原施工单位", Toast.LENGTH_SHORT).show();
                    return false;
                }
                params.setShiGongCompany(shiGongCompany.getText().toString().trim());
            }

            // The modification types are joined like yongTu. With no type checked, gaiZaoType
            // stays "".
            String gaiZaoType = getCheckBoxText(gaiZaoType1) + getCheckBoxText(gaiZaoType2) +
                    getCheckBoxText(gaiZaoType3) + getCheckBoxText(gaiZaoType4);
            params.setGaiZaoType(gaiZaoType);
            if (!TextUtils.isEmpty(params.getGaiZaoType())) {
                String s = params.getGaiZaoType().substring(1);
                params.setGaiZaoType(s);
            }
            // Reset on every pass, so validating page 0 again after stepping back rebuilds
            // gaiZaoInfo instead of appending to the old value.
            params.setGaiZaoInfo("");
            if (gaiZaoType2.isChecked()) {
                if (TextUtils.isEmpty(jianSheCompany3.getText().toString().trim())) {
                    jianSheCompany3.requestFocus();
                    Toast.makeText(this, "请输入改造设计单位", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The design unit, when present, goes first and has no comma in front of it.
                params.setGaiZaoInfo(params.getGaiZaoInfo() + jianSheCompany3.getText().toString());
            }
            if (gaiZaoType3.isChecked()) {
                if (TextUtils.isEmpty(jianSheCompany2.getText().toString().trim())) {
                    jianSheCompany2.requestFocus();
                    Toast.makeText(this, "请输入改造施工单位", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Always appended with a comma. If gaiZaoType2 is unchecked, this leaves a leading
                // comma that is removed below.
                params.setGaiZaoInfo(params.getGaiZaoInfo() + "," + jianSheCompany2.getText().toString());
            }
            if (gaiZaoType4.isChecked()) {
                if (TextUtils.isEmpty(buildingTime3.getText().toString().trim())) {
                    buildingTime3.requestFocus();
                    Toast.makeText(this, "请输入改造完成时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Adds the completion date, which is required while gaiZaoType4 is checked.
                params.setGaiZaoInfo(params.getGaiZaoInfo() + "," + buildingTime3.getText().toString());
                // This local variable hides the ConstraintLayout field of the same name. Each
                // caption already brings its own leading comma, so the string is appended with no
                // separator added.
                String gaizhaoInfo = getCheckBoxText(gaizhaoInfo1) + getCheckBoxText(gaizhaoInfo2) +
                        getCheckBoxText(gaizhaoInfo3) + getCheckBoxText(gaizhaoInfo4) + getCheckBoxText(gaizhaoInfo5) +
                        getCheckBoxText(gaizhaoInfo6);
                params.setGaiZaoInfo(params.getGaiZaoInfo() + gaizhaoInfo);
            }
            // Only one leading comma is removed. For example, gaiZaoType3 alone with unit "Y"
            // gives ",Y", which becomes "Y". gaiZaoType2 "X" plus gaiZaoType3 "Y" gives "X,Y",
            // which is left as it is.
            if (!TextUtils.isEmpty(params.getGaiZaoInfo())) {
                if (params.getGaiZaoInfo().startsWith(",")) {
                    String s = params.getGaiZaoInfo().substring(1);
                    params.setGaiZaoInfo(s);
                }
            }

            // kaiGongTime is filled only by its year-month-day picker.
            if (TextUtils.isEmpty(kaiGongTime.getText().toString().trim())) {
                kaiGongTime.requestFocus();
                Toast.makeText(this, "请选择开工时间", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setKaiGongTime(kaiGongTime.getText().toString().trim());
            if (TextUtils.isEmpty(jianSheCompany.getText().toString().trim())) {
                jianSheCompany.requestFocus();
                Toast.makeText(this, "请输入建设单位", Toast.LENGTH_SHORT).show();
                return false;
            }
            params.setJianSheCompany(jianSheCompany.getText().toString().trim());
            if (TextUtils.isEmpty(newsShiGongCompany.getText().toString().trim())) {
                Toast.makeText(this, "请输入施工单位", Toast.LENGTH_SHORT).show();
                newsShiGongCompany.requestFocus();
                return false;
            }
            params.setNewsShiGongCompany(newsShiGongCompany.getText().toString().trim());
            if (TextUtils.isEmpty(progress.getText().toString().trim())) {
                Toast.makeText(this, "请输入形象进度", Toast.LENGTH_SHORT).show();
                progress.requestFocus();
                return false;
            }
            params.setProgress(progress.getText().toString().trim());
            if (TextUtils.isEmpty(newsShejiCompany.getText().toString().trim())) {
                Toast.makeText(this, "请输入设计单位", Toast.LENGTH_SHORT).show();
                newsShejiCompany.requestFocus();
                return false;
            }
            params.setNewsShejiCompany(newsShejiCompany.getText().toString().trim());
            if (TextUtils.isEmpty(jianliCompany.getText().toString().trim())) {
                Toast.makeText(this, "请输入监理单位", Toast.LENGTH_SHORT).show();
                jianliCompany.requestFocus();
                return false;
            }
            params.setJianliCompany(jianliCompany.getText().toString().trim());
        } else if (index == 1) {
            if (!TextUtils.isEmpty(suggestionTwo.getText().toString().trim())) {
                params.setSuggestionTwo(suggestionTwo.getText().toString().trim());
            }
        } else if (index == 2) {
            if (!TextUtils.isEmpty(suggestionThree.getText().toString().trim())) {
                params.setSuggestionThree(suggestionThree.getText().toString().trim());
            }
        } else if (index == 3) {
            // Page 3 has one block per remedy. When the remedy text is filled, its planned date
            // becomes required and, for chaiChu, jiaGu and moShou, its actual date as well. An
            // empty remedy skips its whole block.
            if (!TextUtils.isEmpty(chaiChu.getText().toString().trim()) || "0".equals(chaiChu.getText().toString())) {
                params.setChaiChu(chaiChu.getText().toString().trim());
                if (TextUtils.isEmpty(chaiChuTime.getText().toString().trim())) {
                    Toast.makeText(this, "请选择计划完成时间", Toast.LENGTH_SHORT).show();
                    chaiChuTime.requestFocus();
                    return false;
                }
                params.setChaiChuTime(chaiChuTime.getText().toString().trim());
                if (TextUtils.isEmpty(chaiChuEndTime.getText().toString().trim())) {
                    Toast.makeText(this, "请输入实际完成时间", Toast.LENGTH_SHORT).show();
                    chaiChuEndTime.requestFocus();
                    return false;
                }
                params.setChaiChuEndTime(chaiChuEndTime.getText().toString().trim());//实际完成时间
            }

            // Same rule as the chaiChu block: planned date first, then actual date, each stopping
            // validation with its own toast when empty.
            if (!TextUtils.isEmpty(jiaGu.getText().toString().trim()) || "0".equals(jiaGu.getText().toString())) {
                params.setJiaGu(jiaGu.getText().toString().trim());
                if (TextUtils.isEmpty(jiaGuTime.getText().toString().trim())) {
                    Toast.makeText(this, "请选择计划完成时间", Toast.LENGTH_SHORT).show();
                    jiaGuTime.requestFocus();
                    return false;
                }
                params.setJiaGuTime(jiaGuTime.getText().toString().trim());

                if (TextUtils.isEmpty(jiaGuEndTime.getText().toString().trim())) {
                    Toast.makeText(this, "请输入实际完成时间", Toast.LENGTH_SHORT).show();
                    jiaGuEndTime.requestFocus();
                    return false;
                }
                params.setJiaGuEndTime(jiaGuEndTime.getText().toString().trim());
            }
            // Same two-date rule, using moShouTime and moShouEndTime.
            if (!TextUtils.isEmpty(moShou.getText().toString().trim()) || "0".equals(moShou.getText().toString())) {
                params.setMoShou(moShou.getText().toString().trim());
                if (TextUtils.isEmpty(moShouTime.getText().toString().trim())) {
                    Toast.makeText(this, "请选择计划完成时间", Toast.LENGTH_SHORT).show();
                    moShouTime.requestFocus();
                    return false;
                }
                params.setMoShouTime(moShouTime.getText().toString().trim());
                if (TextUtils.isEmpty(moShouEndTime.getText().toString().trim())) {
                    Toast.makeText(this, "请输入实际完成时间", Toast.LENGTH_SHORT).show();
                    moShouEndTime.requestFocus();
                    return false;
                }
                params.setMoShouEndTime(moShouEndTime.getText().toString().trim());
            }
            // shiYong and zhengGai need only one date each. They have no actual-completion field.
            if (!TextUtils.isEmpty(shiYong.getText().toString().trim()) || "0".equals(shiYong.getText().toString())) {
                params.setShiYong(shiYong.getText().toString().trim());
                if (TextUtils.isEmpty(shiYongTime.getText().toString().trim())) {
                    Toast.makeText(this, "请选择计划完成时间", Toast.LENGTH_SHORT).show();
                    shiYongTime.requestFocus();
                    return false;
                }
                params.setShiYongTime(shiYongTime.getText().toString().trim());
            }
            // The date asked for here is the time work resumes after review, not a planned
            // completion date.
            if (!TextUtils.isEmpty(zhengGai.getText().toString().trim()) || "0".equals(zhengGai.getText().toString())) {
                params.setZhengGai(zhengGai.getText().toString().trim());
                if (TextUtils.isEmpty(zhengGaiTime.getText().toString().trim())) {
                    Toast.makeText(this, "请选择复核后恢复施工时间", Toast.LENGTH_SHORT).show();
                    zhengGaiTime.requestFocus();
                    return false;
                }
                params.setZhengGaiTime(zhengGaiTime.getText().toString().trim());
            }

            // These four fields are optional and are copied only when filled. An emptied field
            // keeps its earlier value in params.
            if (!TextUtils.isEmpty(chuFaQiYe.getText().toString().trim())) {
                params.setChuFaQiYe(chuFaQiYe.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(ChuFaRen.getText().toString().trim())) {
                params.setChuFaRen(ChuFaRen.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(chuFaQian.getText().toString().trim())) {
                params.setChuFaQian(chuFaQian.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tongZhi.getText().toString().trim())) {
                params.setTongZhi(tongZhi.getText().toString().trim());
            }
            // The closing fields are all required, in this order: departInfo, checkCompany,
            // checkJishuUser, checkUser, and the year-month-day checkDate.
            if (TextUtils.isEmpty(departInfo.getText().toString().trim())) {
                Toast.makeText(this, "请输入排查意见", Toast.LENGTH_SHORT).show();
                departInfo.requestFocus();
                return false;
            }
            params.setDepartInfo(departInfo.getText().toString().trim());
            if (TextUtils.isEmpty(checkCompany.getText().toString().trim())) {
                Toast.makeText(this, "请输入排查单位", Toast.LENGTH_SHORT).show();
                checkCompany.requestFocus();
                return false;
            }
            params.setCheckCompany(checkCompany.getText().toString().trim());
            if (TextUtils.isEmpty(checkJishuUser.getText().toString().trim())) {
                Toast.makeText(this, "请输入排查技术员", Toast.LENGTH_SHORT).show();
                checkJishuUser.requestFocus();
                return false;
            }
            params.setCheckJishuUser(checkJishuUser.getText().toString().trim());
            if (TextUtils.isEmpty(checkUser.getText().toString().trim())) {
                Toast.makeText(this, "请输入排查人", Toast.LENGTH_SHORT).show();
                checkUser.requestFocus();
                return false;
            }
            params.setCheckUser(checkUser.getText().toString().trim());
            if (TextUtils.isEmpty(checkDate.getText().toString().trim())) {
                Toast.makeText(this, "请选择排查日期", Toast.LENGTH_SHORT).show();
                checkDate.requestFocus();
                return false;
            }
            params.setCheckDate(checkDate.getText().toString().trim());
        }
        // Reached only when every required check for the page passed, or when the page index
        // matched no branch.
        return true;
    }


    /**
     * Returns "," plus the caption for a checked box and "" for an unchecked one. Callers join
     * several results and remove the first comma themselves.
     */
    private String getCheckBoxText(CheckBox checkBox) {
        String text = "";
        if (checkBox.isChecked()) {
            text = "," + checkBox.getText().toString();
        }
        return text;
    }


    /**
     * Sends the collected params once page 3 has validated. A stored id of 0 or below, including
     * the -1 default, stops the submission with a re-login toast and makes no request.
     */
    private void xinguanSectionAdd() {
        if (userid <= 0) {
            Toast.makeText(this, "用户信息丢失，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        params.setUser_id(userid);
        // Shows a modal progress dialog for the request. A new dialog is created for each
        // submission and the field points to the latest one.
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        // Both callbacks dismiss the dialog. On success the activity closes. On failure the server
        // message is shown and the user stays on page 3, where update can be tapped again.
        new YiqingModel().illegalAdd(params, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object s) {
                Toast.makeText(InfoIllegalActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void failInfo(String s) {
                ToastUtil.setToast(s);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Tapping the view opens a new year-month picker that writes its result back into this view.
     */
    void onPickerClick(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthPicker(tv);
            }
        });
    }

    /**
     * Tapping the view opens a new year-month-day picker that writes its result back into this
     * view.
     */
    void onPickerDayClick(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker(tv);
            }
        });
    }

    /**
     * A fresh picker is built on every tap. With current year Y and today's month and day, it
     * allows dates from Y-20, month 1, day 1 up to Y+20 on today's month and day, and opens on
     * today.
     */
    void onYearMonthDayPicker(TextView tv) {
        DatePicker picker = new DatePicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(currentYear - 20, 1, 1);//年-月-日
        picker.setRangeEnd(currentYear + 20, currentMonth, currentday);//年-月-日
        picker.setSelectedItem(currentYear, currentMonth, currentday);

        // The result text joins the strings the picker gives with "-", so any zero padding comes
        // from the picker.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv.setText(year + "-" + month + "-" + day);
            }
        });

        // While wheels move, the picker title shows the combination currently selected. Each
        // callback takes the wheel that moved from its argument and the other two parts from the
        // picker.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Mode 1 is used together with the two-argument setSelectedItem and a year-month result. The
     * day bounds are still passed in the range calls, but no day is selected.
     */
    void onYearMonthPicker(TextView tv) {
        DatePicker picker = new DatePicker(this, 1);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(currentYear - 20, 1, 1);//年-月-日
        picker.setRangeEnd(currentYear + 20, currentMonth, currentday);//年-月-日
        picker.setSelectedItem(currentYear, currentMonth);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The day argument is ignored, so the view gets year-month text only.
                tv.setText(year + "-" + month);
            }
        });

        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month);
            }

            @Override
            public void onDayWheeled(int index, String day) {
                // The title shows only year and month, so any day value reported here is not used.
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth());
            }
        });
        picker.show();
    }


}
