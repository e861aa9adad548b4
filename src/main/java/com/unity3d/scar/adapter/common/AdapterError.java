/*
 * Carries an error's category enum, description and argument array, all set once by the
 * constructor and returned by getters, while the ErrorInfo code and domain are fixed values.
 */
package com.unity3d.scar.adapter.common;

import com.elvator.chat.sdk.ErrorInfo;

public class AdapterError implements ErrorInfo {

    private Enum      _errorCategory;
    protected String  _description;
    protected Object[] _errorArguments;

    @Override
    public int getCode() {
        // No numeric code is kept, so every instance reports -1.
        return -1;
    }

    @Override
    public String getDomain() {
        return null;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * The varargs array is stored without copying; a call with no extra arguments stores an empty
     * array.
     */
    public AdapterError(Enum<?> errorCategory, String description, Object... arguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = arguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }
}
