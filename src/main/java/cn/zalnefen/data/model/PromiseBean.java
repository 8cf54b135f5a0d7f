/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.zalnefen.data.model;

public class PromiseBean {
}
