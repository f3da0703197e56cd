/*
 * Displays one git commit entry (commit hash, author, date and message) in four text views
 * inflated from view_git_log. Every constructor runs init, which binds the views and renders the
 * current log; setLog replaces the entry and re-renders, and a null entry clears all four fields.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import xrayres.R;

import xray.model.PackageManifest.GitInfo.CommitLog;

public class GitLogView extends FrameLayout {
    public TextView tvCommit;
    public TextView tvAuthor;
    public TextView tvTime;
    public TextView tvComment;

    public CommitLog log;

    public GitLogView(Context context) {
        super(context);
        init();
    }

    public GitLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GitLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void updateViews() {
        // Null clears every field so a reused view shows no stale commit.
        if (log == null) {
            tvCommit.setText("");
            tvAuthor.setText("");
            tvTime.setText("");
            tvComment.setText("");
        } else {
            tvCommit.setText("commit " + log.commit);
            tvAuthor.setText("Author:" + log.author);
            tvTime.setText("Date:" + log.date);
            tvComment.setText(log.comment);
        }
    }

    public void init() {
        // Inflation must come before the findViewById calls, and updateViews must come after them,
        // because it writes to all four fields.
        inflate(getContext(), R.layout.view_git_log, this);
        tvCommit = findViewById(R.id.tv_commit);
        tvAuthor = findViewById(R.id.tv_author);
        tvTime = findViewById(R.id.tv_time);
        tvComment = findViewById(R.id.tv_comment);
        updateViews();

    }

    public CommitLog getLog() {
        return log;
    }

    public void setLog(CommitLog log) {
        // Stores first, then refreshes, since updateViews reads the field.
        this.log = log;
        updateViews();
    }
}
