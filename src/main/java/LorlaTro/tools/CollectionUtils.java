package LorlaTro.tools;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.IntVector;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringEntryVector;
import com.norrolio.runtime.StringVector;

/**
 * Index-range helpers over norrolio vectors. Callers pass inclusive start and end.
 */
public class CollectionUtils {

    /**
     * Quick sort
     *
     * @param src
     * @param start
     * @param end
     */
    public static void sort(IntVector src, int start, int end) {

        // Quicksort over the inclusive range [start, end], using the last element as pivot.
        if (end > start) {

            int pivot = src.get(end);
            int lm = start-1;
            int rm = end ;

            while (true) {
                // The scan stops at the pivot itself, so lm never passes end.
                do lm++; while (src.get(lm) < pivot);
                // rm stops at 0 rather than start, so for start > 0 it can scan below the range.
                do rm--; while (rm > 0 && src.get(rm) > pivot);
                if (lm >= rm) break;
                swap(src, lm, rm);
            }

            // Moves the pivot into its final place at lm before recursing on each side.
            swap(src, lm, end);
            sort(src, start, lm-1);
            sort(src, lm+1, end);

        }
    }

    public static int compare(long l, long r) {
        return ((l) < (r)? -1 : ((l) == (r)? 0 : 1));
    }

    private static void swap(IntVector src, int pos1, int pos2) {
        int temp = src.get(pos1);
        src.set(pos1,src.get(pos2));
        src.set(pos2,temp);
    }

    //-------------------------------------------------------------------------
    //--- Attrib STATS --------------------------------------------------------
    //-------------------------------------------------------------------------

    /**
     * Median allow to find targetEntry that is closer to the balance point. Doesn't take in account value of targetEntry
     *
     * @param list
     * @param start
     * @param end
     * @return
     */
    public static int getMedian(IntVector list, int start, int end) {

        // For an even length, returns the integer mean of the two middle values. Example: 2, 4, 7,
        // 9 gives (4 + 7) / 2 = 5. The range must already be sorted.
        int len = end-start+1;
        int idx = start+len/2;

        return len%2==0 ? (list.get(idx-1)+list.get(idx))/2 : list.get(idx);
    }

    public static int getMedian(IntVector list)
    {
        // An empty list gives end = -1 and len 0, so the get at idx - 1 fails.
        return getMedian (list, 0, list.getSize()-1);
    }

    public static void sort(StringStringEntryVector src, int start, int end) {

        if (end > start) {

            StringStringEntry pivot = src.get(end);
            int lm = start-1;
            int rm = end ;

            while (true) {
                do lm++; while (src.get(lm).key.compareTo(pivot.key) < 0);
                do rm--; while (rm > 0 && src.get(rm).key.compareTo(pivot.key) > 0);
                if (lm >= rm) break;
                swap(src, lm, rm);
            }

            swap(src, lm, end);
            sort(src, start, lm-1);
            sort(src, lm+1, end);

        }
    }

    private static void swap(StringStringEntryVector src, int pos1, int pos2) {
        StringStringEntry temp = src.get(pos1);
        src.set(pos1, src.get(pos2));
        src.set(pos2, temp);
    }

    public static int getMedian(StringStringEntryVector list, int start, int end) {

        int len = end-start+1;
        int idx = start+len/2;

        // Returns the middle index, not an entry. For an even length this is the upper middle.
        return idx;
    }

    public static int getMedian(StringStringEntryVector list)
    {
        return getMedian (list, 0, list.getSize()-1);
    }

    /**
     * Sum Util method
     *
     * @param src
     * @param start
     * @param end
     * @return sum of the elements from start to end, both included
     */
    public static int sum(IntVector src, int start, int end) {

        int sum = 0;

        // Iterates the inclusive range [start, end].
        for (int i = start; i <= end; i++)
        {
            sum += src.get(i);
        }
        return sum;

    }

    /**
     *
     * Average Util method
     *
     * @param src
     * @param start
     * @param end
     * @return sum of the elements divided by the number of indices from start to end, both included
     */
    public static int average(IntVector src, int start, int end) {
        // end = start - 1 divides by zero.
        return sum (src, start, end) / ((end-start)+1);
    }

    public static boolean containsAll(StringVector haystack, StringVector needles)
    {
        boolean containsAll = true;

        for (GenericIterator<String> iter = needles.iterator(); iter.hasNext(); )
        {
            String value = iter.next();

            if (!haystack.contains(value)) {
                containsAll = false;
                // An early break must hand the iterator back through doneIterating. The full loop
                // ends on its own.
                needles.doneIterating(iter);
                break;
            }
        }

        return containsAll;
    }
}
