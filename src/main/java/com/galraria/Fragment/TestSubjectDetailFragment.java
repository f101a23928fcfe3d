/*
 * Turns a JSON array from the fragment's arguments into one text line per test and shows the lines
 * in a ListView. When there are no lines, a no-results label is shown instead. onCreateView reads
 * and parses the argument, and row formats each test object.
 */
package com.galraria.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galraria.R;
import com.galraria.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * The results handed over in the RESULTS argument (a JSON array of tests): one row per test with
 * its marks, a class's tests with each student's marks.
 */
public class TestSubjectDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_results, container, false);
        // A missing arguments bundle or key leaves resultsJson null, which isEmpty treats like an
        // empty string.
        String resultsJson = getArguments() == null ? null : getArguments().getString(AppUtils.EXTRA_RESULTS);
        ArrayList<String> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(resultsJson)) {
            // parse throws on malformed JSON, and getAsJsonArray throws if the top level is not an
            // array; either one fails view creation.
            for (JsonElement element : new JsonParser().parse(resultsJson).getAsJsonArray()) {
                rows.add(row(element.getAsJsonObject()));
            }
        }
        ListView list = view.findViewById(R.id.listResults);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // The label is visible only when rows is empty, e.g. for a missing argument or the array
        // "[]".
        view.findViewById(R.id.txtNoResults).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private static String row(JsonObject test) {
        // Every test must carry MaxMarks; if it is absent, get returns null and getAsString throws
        // NullPointerException.
        String max = "/" + test.get("MaxMarks").getAsString();
        if (!test.has("Results")) {
            // A test without Results holds one set of marks:
            // {"TestName":"Maths","Marks":"18","MaxMarks":"20"} gives "Maths: 18/20".
            return test.get("TestName").getAsString() + ": " + test.get("Marks").getAsString() + max;
        }
        StringBuilder marks = new StringBuilder();
        for (JsonElement element : test.getAsJsonArray("Results")) {
            JsonObject result = element.getAsJsonObject();
            // The separator goes only before the second and later entries, so students A and B
            // give "Maths: A 18/20, B 15/20".
            marks.append(marks.length() == 0 ? "" : ", ").append(result.get("StudentName").getAsString())
                    .append(" ").append(result.get("Marks").getAsString()).append(max);
        }
        return test.get("TestName").getAsString() + ": " + marks;
    }
}
