// Stand-in for a Play services task under its leftover short name (Play services can't be had
// here): a com.google.android.gms.tasks.Task stand-in, as Tasks makes them.
package com.elralor.sdk;

import com.google.android.gms.tasks.Task;

public class IH0 extends Task {
}
