package com.galraria.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galraria.R;

/**
 * Binds StudentListFragment's views by id and sends fab clicks to its OnClick method.
 */
public class StudentListFragment_ViewBinding implements Unbinder {
  private StudentListFragment target;

  private View fabView;

  public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = c_2.d(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = c_2.d(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerTime = c_2.d(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
    target.mTxtDate = c_2.d(source, R.id.date, "field 'mTxtDate'", TextView.class);
    // The fab view is kept in fabView so that a() can remove its click listener.
    view = c_2.c(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = c_2.a(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.OnClick(v);
      }
    });
    target.edtSearch = c_2.d(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void a() {
    StudentListFragment target = this.target;
    // Bindings can be cleared only once. A second call to a() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mRecyclerTime = null;
    target.mTxtDate = null;
    target.fab = null;
    target.edtSearch = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
