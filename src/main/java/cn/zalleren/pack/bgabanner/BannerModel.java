/*
 * Plain data holder with two public string lists, imgs and tips, and no behavior.
 */
package cn.zalleren.pack.bgabanner;

import java.util.List;

public class BannerModel {
    public List<String> imgs;
    public List<String> tips;
}
