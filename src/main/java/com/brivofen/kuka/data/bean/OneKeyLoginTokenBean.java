package com.brivofen.kuka.data.bean;

/**
 * Authorize token of the one-key login SDK: data is the token.
 */
public class OneKeyLoginTokenBean extends BaseResponse<String> {
}
