package com.quanovan.sdk.permission;

/**
 * Package-private, so only code in com.quanovan.sdk.permission can use these states.
 */
enum Permissions
{
    GRANTED,
    DENIED,
    NOT_FOUND;
}
