package com.solsato.educationplatform.models.topic.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shown by TopicEditorAty while a topic is being posted; the editor closes it when the result
 * arrives. It can't be dismissed by a tap outside.
 */
public class UploadDialog extends ProgressDialog {

    public UploadDialog(Context context) {
        super(context);
        setMessage("话题发布中...");
        setCanceledOnTouchOutside(false);
    }
}
