var lang = {
    DeviceName:"Fresh air unit",
};
