/*
 * Stand-in for Matisse's OnCheckedListener ("original image" toggle; the system picker has none,
 * so it is never called).
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
