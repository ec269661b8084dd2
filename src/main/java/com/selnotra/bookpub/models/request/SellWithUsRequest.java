package com.selnotra.bookpub.models.request;

/**
 * Body type of the sell-with-us call. Nothing in the app builds or sends one, so it has no fields.
 */
public class SellWithUsRequest {
}
