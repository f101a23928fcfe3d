package com.galraria.Fragment;

/**
 * The chart page of the results: the chart itself is not available, so the page shows the results
 * handed to it as rows, like the list page.
 */
public class CopyOfTestDetailFragment extends TestSubjectDetailFragment {
}
