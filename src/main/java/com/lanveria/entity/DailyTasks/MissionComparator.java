/*
 * Orders the mission maps built by MissionManager.parseMissions. Unfinished DailyLogin and
 * TESURENWU entries lead. After them, status 1 entries come before status 0 entries, which come
 * before any other status. Ties among status 0 entries go by progress ratio and then by reward;
 * ties among status 1 entries go by reward alone.
 */
package com.lanveria.entity.DailyTasks;

import com.lanveria.common.utils.DisplayUtils;

import java.util.Comparator;
import java.util.Map;

public class MissionComparator
    implements Comparator
{

    public MissionComparator()
    {
    }

    /**
     * Splits a progress string such as "3/10" into {3, 10}. Any failure gives null instead of
     * throwing, for example "5" with no slash or a null string.
     */
    private int[] parseRatio(String s)
    {
        try
        {
            String as[] = s.split("/");
            int ai[] = new int[2];
            ai[0] = DisplayUtils.getInt(as[0]);
            ai[1] = DisplayUtils.getInt(as[1]);
            return ai;
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    /**
     * Skips the first character, the "$" that parseMissions prepends, and parses the rest: "$200"
     * gives 200, while null or empty input gives -1.
     */
    private int parseRewardAmount(String s)
    {
        try
        {
            return DisplayUtils.getInt(s.substring(1));
        }
        catch(Exception exception)
        {
            return -Integer.valueOf(1).intValue();
        }
    }

    /**
     * Returns only -1 (map first) or 1 (map1 first), never 0.
     */
    public int compareMissions(Map map, Map map1)
    {
        int i = -1;
        int i1 = DisplayUtils.getInt(String.valueOf(map.get("status")));
        int j1 = DisplayUtils.getInt(String.valueOf(map1.get("status")));
        String s = (new StringBuilder(String.valueOf(map.get("mission")))).toString();
        String s1 = (new StringBuilder(String.valueOf(map1.get("mission")))).toString();
        String s2 = (String)map.get("reward");
        String s3 = (String)map1.get("reward");
        int k = parseRewardAmount(s2);
        int l = parseRewardAmount(s3);
        // unfinished daily login first, then unfinished special missions
        if(!"DailyLogin".equals(s) || i1 == 2)
        {
            if("DailyLogin".equals(s1) && j1 != 2)
            {
                i = 1;
            } else
            if(!"TESURENWU".equals(s) || i1 == 2)
            {
                if("TESURENWU".equals(s1) && j1 != 2)
                {
                    i = 1;
                } else
                if(i1 != 1 && j1 != 1)
                {
                    // Neither entry has status 0 or 1 here, so map is placed after map1 with no
                    // further test.
                    if(i1 != 0 && j1 != 0)
                    {
                        i = 1;
                    } else
                    if(i1 == j1)
                    {
                        int ai[] = parseRatio((String)map.get("progress"));
                        // Unparseable progress on map keeps -1, while on map1 it gives 1, so
                        // entries whose progress cannot be parsed come first.
                        if(ai != null)
                        {
                            int ai1[] = parseRatio((String)map1.get("progress"));
                            if(ai1 == null)
                            {
                                i = 1;
                            } else
                            {
                                float f = (float)ai[0] / ai[1];
                                float f1 = (float)ai1[0] / ai1[1];
                                // Progress within 1E-7 of zero counts as zero. A zero-progress
                                // entry goes after a nonzero one, and two zero entries fall back
                                // to reward.
                                if(f >= 0.0F - 1E-007F && f <= 0.0F + 1E-007F)
                                {
                                    if(f1 >= 0.0F - 1E-007F && f1 <= 0.0F + 1E-007F)
                                    {
                                        // The smaller reward comes first: map at $200 against map1
                                        // at $50 gives 1, so $50 leads.
                                        if(k >= l)
                                            i = 1;
                                    } else
                                    {
                                        i = 1;
                                    }
                                } else
                                if(!(f1 >= 0.0F - 1E-007F) || !(f1 <= 0.0F + 1E-007F))
                                {
                                    // Both ratios are nonzero, so the higher one comes first: 3/4
                                    // (0.75) before 1/4 (0.25).
                                    i = f > f1 ? -1 : 1;
                                }
                            }
                        }
                    } else
                    if(i1 != 0)
                    {
                        // Exactly one entry has status 0 and the other is neither 0 nor 1, so the
                        // status 0 entry comes first.
                        i = 1;
                    }
                } else
                if(i1 == j1)
                {
                    if(k >= l)
                        i = 1;
                } else
                if(i1 != 1)
                {
                    // Exactly one entry has status 1, and that entry comes first.
                    i = 1;
                }
            }
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareMissions((Map)obj, (Map)obj1);
    }
}
