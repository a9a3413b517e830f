package com.zalmetix.saas.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class HouseBuildingUnitBottomDialog extends BottomSheetDialog {


    public HouseBuildingUnitBottomDialog(@NonNull Context context) {
        super(context);
    }

    public HouseBuildingUnitBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected HouseBuildingUnitBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
