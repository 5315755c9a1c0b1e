/*
 * Reads stored statistics rows from GameDataDao and turns them into a table of strings with four
 * columns per row: key, etime, ltime, otherstr, with any missing value replaced by "0". Returns
 * null when there are no rows, which StatsUploader treats as nothing to send.
 */
package com.lanveria.common.upload;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import com.lanveria.db.GameDataDao;

public class EventRecordConverter {
    public String[][] convertRecords(GameDataDao dao) {
        List<?> records = dao.getTongjiLogs();
        String[][] result;
        if ((records == null) || (records.size() == 0)) {
            result = null;
        } else {
            int count = records.size();
            // The dimensions {n, 4} create a String[n][4] table.
            result = (String[][]) Array.newInstance(String.class, new int[] {
                    records.size(), 4
            });
            for (int i = 0; i < count; i++) {
                // Each row must be a Map with String values; any other type throws
                // ClassCastException.
                Map<?, ?> row = (Map<?, ?>) records.get(i);
                String key = (String) row.get("key");
                String etime = (String) row.get("etime");
                String ltime = (String) row.get("ltime");
                String otherstr = (String) row.get("otherstr");
                if (key == null) {
                    key = "0";
                }
                if (etime == null) {
                    etime = "0";
                }
                if (ltime == null) {
                    ltime = "0";
                }
                if (otherstr == null) {
                    otherstr = "0";
                }
                result[i][0] = key;
                result[i][1] = etime;
                result[i][2] = ltime;
                result[i][3] = otherstr;
            }
        }

        return result;
    }

    private static final int COLUMN_COUNT = 4;
}
