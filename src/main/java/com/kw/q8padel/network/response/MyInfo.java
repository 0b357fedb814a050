package com.kw.q8padel.network.response;

/**
 * Response to accepting or rejecting a friend or booking request: status
 * and message, as every status response carries.
 */
public class MyInfo extends ChatSTATUSInfo {
}
