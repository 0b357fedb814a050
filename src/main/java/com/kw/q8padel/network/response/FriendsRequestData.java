package com.kw.q8padel.network.response;

/**
 * Friend request response (send and cancel): the same status, message and
 * status code as a sent chat message.
 */
public class FriendsRequestData extends ChatSTATUSInfo {
}
