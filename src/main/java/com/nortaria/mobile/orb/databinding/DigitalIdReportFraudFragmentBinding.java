/*
 * Wraps digital_id_report_fraud_fragment and exposes its one body text view beside the
 * LinearLayout root. bind makes the single lookup and throws, naming the id, if that view is
 * absent.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.textview.IrisTextView;
import com.nortaria.mobile.orb.R;

/**
 * Binding for digital_id_report_fraud_fragment, the report-fraud bottom sheet.
 */
public final class DigitalIdReportFraudFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IrisTextView reportFraudBody;

  private DigitalIdReportFraudFragmentBinding(@NonNull LinearLayout rootView, @NonNull IrisTextView reportFraudBody) {
    this.rootView = rootView;
    this.reportFraudBody = reportFraudBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdReportFraudFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdReportFraudFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.digital_id_report_fraud_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdReportFraudFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one view, the labelled block has a single exit: the break taken when
      // report_fraud_body is not found under the root.
      id = R.id.report_fraud_body;
      IrisTextView reportFraudBody = rootView.findViewById(id);
      if (reportFraudBody == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so the text view may sit at any
      // depth; the root itself must be a LinearLayout.
      return new DigitalIdReportFraudFragmentBinding((LinearLayout) rootView, reportFraudBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
