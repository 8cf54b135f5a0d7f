/*
 * Stand-in for AndroidPicker's WheelItem: an item that names itself on a picker wheel.
 */
package cn.qqtheme.framework.entity;

public interface WheelItem {

    String getName();
}
