package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;

public class DefaultEntryMatcher extends EntryMatcher {
    public DefaultEntryMatcher(Context context) {
        super(context);
    }

    @Override
    public void goTo(Context context, Entry entry) {
        if (entry.getStatus() == Entry.STATUS_OPEN) {
            toDo(context, entry);
            DataCollector.getInstance(context).reportEventWithValue("rkdj", entry.getId());
        }
    }

    @Override
    public void goToActivity(Context context, Entry entry) {
        if (entry.getStatus() == Entry.STATUS_OPEN) {
            try {
                // NEW_TASK is required when the context is not an activity; launch failures are
                // only logged.
                context.startActivity(entry.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void match(Entry entry, boolean onlyIsExist) {
        entry.getIntent().putExtra("comResourceName", entry.getText());
        saveBitmap(entry, onlyIsExist);
    }

    protected void toDo(Context context, Entry entry) {
        try {
            context.startActivity(entry.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
