/*
 * Empty model type; it declares no fields or methods.
 */
package com.mimetro.httpreques.basemodel;

public class EmptyInfo {

}
