package com.evleto.mvp.model;

/**
 * 这是一个空的 bean
 */

public class EmptyInfo {
}
