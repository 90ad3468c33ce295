var lang = {
    DeviceName:"Rice cooker",
};
