var lang = {
    DeviceName:"Air conditioner",
};
