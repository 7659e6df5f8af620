/*
 * Fills PersonalDetailedInformationAty's form fields from an inflated layout and routes taps on
 * many of them to the activity. The constructor looks up each view by id inside source, casts it
 * to the field's declared type and stores it on the activity. For tappable views it also installs
 * a debounced listener that passes the tapped view to the activity's single onClick, so onClick
 * must tell the views apart itself. Lookups run in a fixed order, and the first id that is missing
 * or has the wrong widget type throws, which leaves every later field unset. unbind is the closing
 * step: it may run once and leaves the activity's view fields null.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;

/**
 * Keeps the activity it filled in target, so that unbind clears that same instance's fields.
 */
public class PersonalDetailedInformationAty_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind relies on that null to reject a second call.
     */
    private PersonalDetailedInformationAty target;

    /**
     * Runs on the main thread, as the UiThread annotation requires, and only after source holds
     * the inflated layout. Every lookup searches source and throws IllegalStateException naming
     * the quoted field or method when an id is absent.
     */
    @UiThread
    public PersonalDetailedInformationAty_ViewBinding(final PersonalDetailedInformationAty target, View source) {
        // Set before any lookup. The listeners below capture the final parameter, not this field,
        // so nulling the field in unbind does not stop them from calling onClick.
        this.target = target;

        // One local is reused for every lookup and each step overwrites it, so a listener has to
        // be attached right after its own lookup, before the next assignment.
        View view;
        // Bound as a field only. Birthday taps come from the birthday_rl row bound near the end.
        view = (View) Utils.findRequiredView(source, R.id.birthday_txt, "field 'birthday_txt'");
        // castView throws IllegalStateException if the view under this id is not a TextView, so
        // changing the widget in the layout means changing the field's type as well.
        target.birthday_txt = Utils.castView(view, R.id.birthday_txt, "field 'birthday_txt'", TextView.class);
        // The quoted description only feeds the exception message when the lookup fails; it
        // changes nothing about what is bound.
        view = (View) Utils.findRequiredView(source, R.id.certUrl, "field 'certUrl' and method 'onClick'");
        // UploadingHeadPic is a project view, so the cast only succeeds if the layout places that
        // class or a subclass of it at certUrl.
        target.certUrl = Utils.castView(view, R.id.certUrl, "field 'certUrl'", UploadingHeadPic.class);
        // The debouncing listener drops a second tap that arrives before the first one is handled.
        // This keeps a double tap from opening the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes on the tapped view itself, the same object now stored in certUrl, so
                // onClick can tell the source by its id.
                target.onClick(clickedView);
            }
        });

        // realName reaches onClick, but no case there matches it, so a tap does nothing beyond the
        // field's own focus handling.
        view = (View) Utils.findRequiredView(source, R.id.realName, "field 'realName' and method 'onClick'");
        // Bound as EditText, so the activity can read what the user typed through this field.
        target.realName = Utils.castView(view, R.id.realName, "field 'realName'", EditText.class);
        // Android gives focus to a view that is focusable in touch mode on the first tap without
        // performing a click. For this EditText, onClick therefore runs only for taps made while
        // it already has focus.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.namePinYin, "field 'namePinYin' and method 'onClick'");
        target.namePinYin = Utils.castView(view, R.id.namePinYin, "field 'namePinYin'", EditText.class);
        // namePinYin follows the same first-tap rule as realName: the tap that moves focus into it
        // does not reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // No listener here; this TextView is only read or set through its field.
        view = (View) Utils.findRequiredView(source, R.id.personDetailRegNumber, "field 'personDetailRegNumber'");
        target.personDetailRegNumber = Utils.castView(view, R.id.personDetailRegNumber, "field 'personDetailRegNumber'", TextView.class);
        // certificateType likewise reaches onClick without a matching case.
        view = (View) Utils.findRequiredView(source, R.id.certificateType, "field 'certificateType' and method 'onClick'");
        target.certificateType = Utils.castView(view, R.id.certificateType, "field 'certificateType'", TextView.class);
        // certificateType is a plain TextView, which is not focusable by default in touch mode, so
        // unlike the EditTexts above every tap reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // certificateNum and nick_name_person get no click listener and are edited in place only.
        view = (View) Utils.findRequiredView(source, R.id.certificateNum, "field 'certificateNum'");
        target.certificateNum = Utils.castView(view, R.id.certificateNum, "field 'certificateNum'", EditText.class);
        view = (View) Utils.findRequiredView(source, R.id.nick_name_person, "field 'nick_name_person'");
        target.nick_name_person = Utils.castView(view, R.id.nick_name_person, "field 'nick_name_person'", EditText.class);
        // Mobile and email taps open the account screens that onClick chooses by whether a value
        // is shown.
        view = (View) Utils.findRequiredView(source, R.id.mobilePerson, "field 'mobilePerson' and method 'onClick'");
        target.mobilePerson = Utils.castView(view, R.id.mobilePerson, "field 'mobilePerson'", TextView.class);
        // As TextViews, mobilePerson and emailPerson cannot be typed into, and their shown text
        // changes only through code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.emailPerson, "field 'emailPerson' and method 'onClick'");
        target.emailPerson = Utils.castView(view, R.id.emailPerson, "field 'emailPerson'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // sexType, countryType, nationType and workBeginningTime repeat this pattern: a TextView
        // field plus the shared forwarding listener, with no other input.
        view = (View) Utils.findRequiredView(source, R.id.sexType, "field 'sexType' and method 'onClick'");
        target.sexType = Utils.castView(view, R.id.sexType, "field 'sexType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.countryType, "field 'countryType' and method 'onClick'");
        target.countryType = Utils.castView(view, R.id.countryType, "field 'countryType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.nationType, "field 'nationType' and method 'onClick'");
        target.nationType = Utils.castView(view, R.id.nationType, "field 'nationType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.workBeginningTime, "field 'workBeginningTime' and method 'onClick'");
        target.workBeginningTime = Utils.castView(view, R.id.workBeginningTime, "field 'workBeginningTime'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Province, city and district are wired separately. onClick enforces the order: province,
        // then city, then district.
        view = (View) Utils.findRequiredView(source, R.id.locationProvinceType, "field 'locationProvinceType' and method 'onClick'");
        target.locationProvinceType = Utils.castView(view, R.id.locationProvinceType, "field 'locationProvinceType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Each level has its own id, so onClick receives a different view for province, city and
        // district and must branch on which one was tapped.
        view = (View) Utils.findRequiredView(source, R.id.locationCityType, "field 'locationCityType' and method 'onClick'");
        target.locationCityType = Utils.castView(view, R.id.locationCityType, "field 'locationCityType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.locationDistrictType, "field 'locationDistrictType' and method 'onClick'");
        target.locationDistrictType = Utils.castView(view, R.id.locationDistrictType, "field 'locationDistrictType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The street is typed freely: it is bound as an EditText with no listener, unlike the
        // three location rows bound just before it.
        view = (View) Utils.findRequiredView(source, R.id.streetPerson, "field 'streetPerson'");
        target.streetPerson = Utils.castView(view, R.id.streetPerson, "field 'streetPerson'", EditText.class);
        // Opens OrganizationAty. The picked unit returns by broadcast, not through this binding.
        view = (View) Utils.findRequiredView(source, R.id.organizationIndustryType, "field 'organizationIndustryType' and method 'onClick'");
        target.organizationIndustryType = Utils.castView(view, R.id.organizationIndustryType, "field 'organizationIndustryType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Both department levels are plain EditTexts with no listener, so their values come only
        // from typing or from code.
        view = (View) Utils.findRequiredView(source, R.id.firstLevelDepartment, "field 'firstLevelDepartment'");
        target.firstLevelDepartment = Utils.castView(view, R.id.firstLevelDepartment, "field 'firstLevelDepartment'", EditText.class);
        view = (View) Utils.findRequiredView(source, R.id.twoLevelDepartments, "field 'twoLevelDepartments'");
        target.twoLevelDepartments = Utils.castView(view, R.id.twoLevelDepartments, "field 'twoLevelDepartments'", EditText.class);
        // The school province and school rows return to the pattern of a TextView field plus the
        // shared forwarding listener.
        view = (View) Utils.findRequiredView(source, R.id.schoolProvinceType, "field 'schoolProvinceType' and method 'onClick'");
        target.schoolProvinceType = Utils.castView(view, R.id.schoolProvinceType, "field 'schoolProvinceType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.schoolType, "field 'schoolType' and method 'onClick'");
        target.schoolType = Utils.castView(view, R.id.schoolType, "field 'schoolType'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Despite its name, schoolMajorType is an EditText with no listener, so it is typed rather
        // than handled by onClick.
        view = (View) Utils.findRequiredView(source, R.id.schoolMajorType, "field 'schoolMajorType'");
        target.schoolMajorType = Utils.castView(view, R.id.schoolMajorType, "field 'schoolMajorType'", EditText.class);
        // degree1Type and degree2Type each get their own listener, so onClick receives two
        // distinct views for the two degree rows.
        view = (View) Utils.findRequiredView(source, R.id.degree1Type, "field 'degree1Type' and method 'onClick'");
        target.degree1Type = Utils.castView(view, R.id.degree1Type, "field 'degree1Type'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.degree2Type, "field 'degree2Type' and method 'onClick'");
        target.degree2Type = Utils.castView(view, R.id.degree2Type, "field 'degree2Type'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The arrow is a field only; degree picks toggle its visibility.
        view = (View) Utils.findRequiredView(source, R.id.degree2_type_arrow, "field 'degree2_type_arrow'");
        // Cast to ImageView; a different widget at this id fails the binding here.
        target.degree2_type_arrow = Utils.castView(view, R.id.degree2_type_arrow, "field 'degree2_type_arrow'", ImageView.class);
        // The fifteen marker images are fields only. onCreate gathers them into personInfoImages
        // in index order.
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg0, "field 'personInfoImg0'");
        // Each marker has its own id, from personInfoImg0 to personInfoImg14, looked up in
        // ascending order. A missing one throws before the higher-numbered markers and
        // personInfoAll are set.
        target.personInfoImg0 = Utils.castView(view, R.id.personInfoImg0, "field 'personInfoImg0'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg1, "field 'personInfoImg1'");
        target.personInfoImg1 = Utils.castView(view, R.id.personInfoImg1, "field 'personInfoImg1'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg2, "field 'personInfoImg2'");
        target.personInfoImg2 = Utils.castView(view, R.id.personInfoImg2, "field 'personInfoImg2'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg3, "field 'personInfoImg3'");
        target.personInfoImg3 = Utils.castView(view, R.id.personInfoImg3, "field 'personInfoImg3'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg4, "field 'personInfoImg4'");
        target.personInfoImg4 = Utils.castView(view, R.id.personInfoImg4, "field 'personInfoImg4'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg5, "field 'personInfoImg5'");
        target.personInfoImg5 = Utils.castView(view, R.id.personInfoImg5, "field 'personInfoImg5'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg6, "field 'personInfoImg6'");
        target.personInfoImg6 = Utils.castView(view, R.id.personInfoImg6, "field 'personInfoImg6'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg7, "field 'personInfoImg7'");
        target.personInfoImg7 = Utils.castView(view, R.id.personInfoImg7, "field 'personInfoImg7'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg8, "field 'personInfoImg8'");
        target.personInfoImg8 = Utils.castView(view, R.id.personInfoImg8, "field 'personInfoImg8'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg9, "field 'personInfoImg9'");
        target.personInfoImg9 = Utils.castView(view, R.id.personInfoImg9, "field 'personInfoImg9'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg10, "field 'personInfoImg10'");
        target.personInfoImg10 = Utils.castView(view, R.id.personInfoImg10, "field 'personInfoImg10'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg11, "field 'personInfoImg11'");
        target.personInfoImg11 = Utils.castView(view, R.id.personInfoImg11, "field 'personInfoImg11'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg12, "field 'personInfoImg12'");
        target.personInfoImg12 = Utils.castView(view, R.id.personInfoImg12, "field 'personInfoImg12'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg13, "field 'personInfoImg13'");
        target.personInfoImg13 = Utils.castView(view, R.id.personInfoImg13, "field 'personInfoImg13'", ImageView.class);
        view = (View) Utils.findRequiredView(source, R.id.personInfoImg14, "field 'personInfoImg14'");
        target.personInfoImg14 = Utils.castView(view, R.id.personInfoImg14, "field 'personInfoImg14'", ImageView.class);
        // Cast to ScrollView, so a different container type at this id in the layout fails the
        // binding here.
        view = (View) Utils.findRequiredView(source, R.id.personInfoAll, "field 'personInfoAll'");
        target.personInfoAll = Utils.castView(view, R.id.personInfoAll, "field 'personInfoAll'", ScrollView.class);
        // This row has no field; only its click is bound.
        view = (View) Utils.findRequiredView(source, R.id.birthday_rl, "method 'onClick'");
        // The row, not birthday_txt, is the view passed on, so onClick must match this row's id to
        // handle birthday taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The complete button is also click-only, and its tap runs collectEditedInfo.
        view = (View) Utils.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
        // The button has no field, so unbind never clears it; onClick receives the button view
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    /**
     * Clears every field the constructor assigned. A second call throws IllegalStateException,
     * because the first call has already nulled target.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the activity stays reachable
        // for the clearing below.
        PersonalDetailedInformationAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields read null, so activity code that runs after
        // unbind must not use them. birthday_rl and completeBtn have no fields and so do not
        // appear in this list.
        target.birthday_txt = null;
        target.certUrl = null;
        target.realName = null;
        target.namePinYin = null;
        target.personDetailRegNumber = null;
        target.certificateType = null;
        target.certificateNum = null;
        target.nick_name_person = null;
        target.mobilePerson = null;
        target.emailPerson = null;
        target.sexType = null;
        target.countryType = null;
        target.nationType = null;
        target.workBeginningTime = null;
        target.locationProvinceType = null;
        target.locationCityType = null;
        target.locationDistrictType = null;
        target.streetPerson = null;
        target.organizationIndustryType = null;
        target.firstLevelDepartment = null;
        target.twoLevelDepartments = null;
        target.schoolProvinceType = null;
        target.schoolType = null;
        target.schoolMajorType = null;
        target.degree1Type = null;
        target.degree2Type = null;
        // degree2_type_arrow is a plain field, so clearing it here is all this binding does with
        // it on unbind.
        target.degree2_type_arrow = null;
        // The fifteen markers are cleared one by one in index order, matching the lookups in the
        // constructor.
        target.personInfoImg0 = null;
        target.personInfoImg1 = null;
        target.personInfoImg2 = null;
        target.personInfoImg3 = null;
        target.personInfoImg4 = null;
        target.personInfoImg5 = null;
        target.personInfoImg6 = null;
        target.personInfoImg7 = null;
        target.personInfoImg8 = null;
        target.personInfoImg9 = null;
        target.personInfoImg10 = null;
        target.personInfoImg11 = null;
        target.personInfoImg12 = null;
        target.personInfoImg13 = null;
        target.personInfoImg14 = null;
        // personInfoAll is cleared last, matching its place as the last field bound.
        target.personInfoAll = null;
    }
}
