package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class PersonalDetailedInformationAty$$ViewBinder<T extends PersonalDetailedInformationAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Bound as a field only. Birthday taps come from the birthday_rl row bound near the end.
        view = (View) finder.findRequiredView(source, R.id.birthday_txt, "field 'birthday_txt'");
        target.birthday_txt = finder.castView(view, R.id.birthday_txt, "field 'birthday_txt'");
        view = (View) finder.findRequiredView(source, R.id.certUrl, "field 'certUrl' and method 'onClick'");
        target.certUrl = finder.castView(view, R.id.certUrl, "field 'certUrl'");
        // The debouncing listener drops a second tap that arrives before the first one is handled.
        // This keeps a double tap from opening the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // realName reaches onClick, but no case there matches it, so a tap does nothing beyond the
        // field's own focus handling.
        view = (View) finder.findRequiredView(source, R.id.realName, "field 'realName' and method 'onClick'");
        target.realName = finder.castView(view, R.id.realName, "field 'realName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.namePinYin, "field 'namePinYin' and method 'onClick'");
        target.namePinYin = finder.castView(view, R.id.namePinYin, "field 'namePinYin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.personDetailRegNumber, "field 'personDetailRegNumber'");
        target.personDetailRegNumber = finder.castView(view, R.id.personDetailRegNumber, "field 'personDetailRegNumber'");
        // certificateType likewise reaches onClick without a matching case.
        view = (View) finder.findRequiredView(source, R.id.certificateType, "field 'certificateType' and method 'onClick'");
        target.certificateType = finder.castView(view, R.id.certificateType, "field 'certificateType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // certificateNum and nick_name_person get no click listener and are edited in place only.
        view = (View) finder.findRequiredView(source, R.id.certificateNum, "field 'certificateNum'");
        target.certificateNum = finder.castView(view, R.id.certificateNum, "field 'certificateNum'");
        view = (View) finder.findRequiredView(source, R.id.nick_name_person, "field 'nick_name_person'");
        target.nick_name_person = finder.castView(view, R.id.nick_name_person, "field 'nick_name_person'");
        // Mobile and email taps open the account screens that onClick chooses by whether a value
        // is shown.
        view = (View) finder.findRequiredView(source, R.id.mobilePerson, "field 'mobilePerson' and method 'onClick'");
        target.mobilePerson = finder.castView(view, R.id.mobilePerson, "field 'mobilePerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.emailPerson, "field 'emailPerson' and method 'onClick'");
        target.emailPerson = finder.castView(view, R.id.emailPerson, "field 'emailPerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.sexType, "field 'sexType' and method 'onClick'");
        target.sexType = finder.castView(view, R.id.sexType, "field 'sexType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.countryType, "field 'countryType' and method 'onClick'");
        target.countryType = finder.castView(view, R.id.countryType, "field 'countryType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.nationType, "field 'nationType' and method 'onClick'");
        target.nationType = finder.castView(view, R.id.nationType, "field 'nationType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.workBeginningTime, "field 'workBeginningTime' and method 'onClick'");
        target.workBeginningTime = finder.castView(view, R.id.workBeginningTime, "field 'workBeginningTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Province, city and district are wired separately. onClick enforces the order: province,
        // then city, then district.
        view = (View) finder.findRequiredView(source, R.id.locationProvinceType, "field 'locationProvinceType' and method 'onClick'");
        target.locationProvinceType = finder.castView(view, R.id.locationProvinceType, "field 'locationProvinceType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.locationCityType, "field 'locationCityType' and method 'onClick'");
        target.locationCityType = finder.castView(view, R.id.locationCityType, "field 'locationCityType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.locationDistrictType, "field 'locationDistrictType' and method 'onClick'");
        target.locationDistrictType = finder.castView(view, R.id.locationDistrictType, "field 'locationDistrictType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.streetPerson, "field 'streetPerson'");
        target.streetPerson = finder.castView(view, R.id.streetPerson, "field 'streetPerson'");
        // Opens OrganizationAty. The picked unit returns by broadcast, not through this binding.
        view = (View) finder.findRequiredView(source, R.id.organizationIndustryType, "field 'organizationIndustryType' and method 'onClick'");
        target.organizationIndustryType = finder.castView(view, R.id.organizationIndustryType, "field 'organizationIndustryType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.firstLevelDepartment, "field 'firstLevelDepartment'");
        target.firstLevelDepartment = finder.castView(view, R.id.firstLevelDepartment, "field 'firstLevelDepartment'");
        view = (View) finder.findRequiredView(source, R.id.twoLevelDepartments, "field 'twoLevelDepartments'");
        target.twoLevelDepartments = finder.castView(view, R.id.twoLevelDepartments, "field 'twoLevelDepartments'");
        view = (View) finder.findRequiredView(source, R.id.schoolProvinceType, "field 'schoolProvinceType' and method 'onClick'");
        target.schoolProvinceType = finder.castView(view, R.id.schoolProvinceType, "field 'schoolProvinceType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.schoolType, "field 'schoolType' and method 'onClick'");
        target.schoolType = finder.castView(view, R.id.schoolType, "field 'schoolType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.schoolMajorType, "field 'schoolMajorType'");
        target.schoolMajorType = finder.castView(view, R.id.schoolMajorType, "field 'schoolMajorType'");
        view = (View) finder.findRequiredView(source, R.id.degree1Type, "field 'degree1Type' and method 'onClick'");
        target.degree1Type = finder.castView(view, R.id.degree1Type, "field 'degree1Type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.degree2Type, "field 'degree2Type' and method 'onClick'");
        target.degree2Type = finder.castView(view, R.id.degree2Type, "field 'degree2Type'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The arrow is a field only; degree picks toggle its visibility.
        view = (View) finder.findRequiredView(source, R.id.degree2_type_arrow, "field 'degree2_type_arrow'");
        target.degree2_type_arrow = finder.castView(view, R.id.degree2_type_arrow, "field 'degree2_type_arrow'");
        // The fifteen marker images are fields only. onCreate gathers them into personInfoImages
        // in index order.
        view = (View) finder.findRequiredView(source, R.id.personInfoImg0, "field 'personInfoImg0'");
        target.personInfoImg0 = finder.castView(view, R.id.personInfoImg0, "field 'personInfoImg0'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg1, "field 'personInfoImg1'");
        target.personInfoImg1 = finder.castView(view, R.id.personInfoImg1, "field 'personInfoImg1'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg2, "field 'personInfoImg2'");
        target.personInfoImg2 = finder.castView(view, R.id.personInfoImg2, "field 'personInfoImg2'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg3, "field 'personInfoImg3'");
        target.personInfoImg3 = finder.castView(view, R.id.personInfoImg3, "field 'personInfoImg3'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg4, "field 'personInfoImg4'");
        target.personInfoImg4 = finder.castView(view, R.id.personInfoImg4, "field 'personInfoImg4'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg5, "field 'personInfoImg5'");
        target.personInfoImg5 = finder.castView(view, R.id.personInfoImg5, "field 'personInfoImg5'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg6, "field 'personInfoImg6'");
        target.personInfoImg6 = finder.castView(view, R.id.personInfoImg6, "field 'personInfoImg6'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg7, "field 'personInfoImg7'");
        target.personInfoImg7 = finder.castView(view, R.id.personInfoImg7, "field 'personInfoImg7'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg8, "field 'personInfoImg8'");
        target.personInfoImg8 = finder.castView(view, R.id.personInfoImg8, "field 'personInfoImg8'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg9, "field 'personInfoImg9'");
        target.personInfoImg9 = finder.castView(view, R.id.personInfoImg9, "field 'personInfoImg9'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg10, "field 'personInfoImg10'");
        target.personInfoImg10 = finder.castView(view, R.id.personInfoImg10, "field 'personInfoImg10'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg11, "field 'personInfoImg11'");
        target.personInfoImg11 = finder.castView(view, R.id.personInfoImg11, "field 'personInfoImg11'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg12, "field 'personInfoImg12'");
        target.personInfoImg12 = finder.castView(view, R.id.personInfoImg12, "field 'personInfoImg12'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg13, "field 'personInfoImg13'");
        target.personInfoImg13 = finder.castView(view, R.id.personInfoImg13, "field 'personInfoImg13'");
        view = (View) finder.findRequiredView(source, R.id.personInfoImg14, "field 'personInfoImg14'");
        target.personInfoImg14 = finder.castView(view, R.id.personInfoImg14, "field 'personInfoImg14'");
        view = (View) finder.findRequiredView(source, R.id.personInfoAll, "field 'personInfoAll'");
        target.personInfoAll = finder.castView(view, R.id.personInfoAll, "field 'personInfoAll'");
        // This row has no field; only its click is bound.
        view = (View) finder.findRequiredView(source, R.id.birthday_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The complete button is also click-only, and its tap runs collectEditedInfo.
        view = (View) finder.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind(T target) {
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
        target.degree2_type_arrow = null;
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
        target.personInfoAll = null;
    }
}
