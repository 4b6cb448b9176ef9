package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;

public class DefaultEntryMatcher extends EntryMatcher {
    public DefaultEntryMatcher(Context context) {
        super(context);
    }

    @Override
    public void goTo(Context context, Entry entry) {
        if (entry.getStatus() == 1) {
            toDo(context, entry);
            DataCollector.getInstance(context).reportEventWithValue("rkdj", entry.getId());
        }
    }

    @Override
    public void goToActivity(Context context, Entry entry) {
        if (entry.getStatus() == 1) {
            try {
                context.startActivity(entry.getIntent().addFlags(268435456).addFlags(4194304));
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
