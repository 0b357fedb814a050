package com.kw.q8padel.dto;

/**
 * Written for the missing row model of SoloGroundAdapter, which reads no member of it.
 */
public class HomeData {
}
