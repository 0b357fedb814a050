package com.kw.q8padel.dto;

/**
 * Row model of SoloGroundAdapter, which reads no member of it.
 */
public class HomeData {
}
