package com.app.model.form;

import java.io.Serializable;

/**
 * Base of the parameters one screen hands to the next through goTo.
 */
public class Form implements Serializable {
}
