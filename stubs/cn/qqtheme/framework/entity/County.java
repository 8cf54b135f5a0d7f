/*
 * Stand-in for AndroidPicker's County (the last level of an address).
 */
package cn.qqtheme.framework.entity;

public class County extends Area {
}
